/*
 * Hands a Fragment object to a new activity through a static map. start files the fragment under a
 * new int key and puts the key in the Intent. onCreate takes it out of the map and adds it to a
 * FrameLayout that fills the screen.
 */
package com.garrilix.mvvm.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/** An activity that shows one page (a Fragment) handed to [start]. */
class BaseReplaceFragmentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = CONTAINER_ID })
        if (savedInstanceState == null) {
            // A missing key, or one no longer in the map (for example after the process restarts),
            // closes the activity. On a restore, the fragment manager brings the page back itself.
            val fragment = pending.remove(intent.getIntExtra(EXTRA_KEY, -1)) ?: run { finish(); return }
            supportFragmentManager.beginTransaction().add(CONTAINER_ID, fragment).commitNow()
        }
    }

    companion object {
        private const val EXTRA_KEY = "fragment_key"
        private val CONTAINER_ID = android.view.View.generateViewId()
        private val pending = HashMap<Int, Fragment>()
        private var nextKey = 0

        fun start(fragment: Fragment, activity: Activity?) {
            activity ?: return
            val key = nextKey++
            pending[key] = fragment
            activity.startActivity(Intent(activity, BaseReplaceFragmentActivity::class.java).putExtra(EXTRA_KEY, key))
        }

        fun replaceFragment(fragment: Fragment, activity: Activity) = start(fragment, activity)
    }
}
