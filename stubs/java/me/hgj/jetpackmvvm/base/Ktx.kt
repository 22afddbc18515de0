// Stand-in for JetpackMvvm (not served): the application context the library hands out.
package me.hgj.jetpackmvvm.base

import android.app.Application

lateinit var appContext: Application
