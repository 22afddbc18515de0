/*
 * Application subclass that, on creation, publishes itself through several static holders: its
 * companion fields, AppContextHolder.context and JetpackMvvm's appContext. It then opens
 * AppSettings and sets the default pull-to-refresh header and footer. The companion serves
 * app-wide flags: the first-launch, online-disabled and ad-free switches are read from
 * AppSettings, and leftApp is an in-memory flag set through setFlag. captchaShowing and adType are
 * plain instance fields kept only in memory.
 */
package com.garrilix.common.app

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import unnamed.AppSettings

/**
 * The app's Application. At start it sets the holders the code reads (AppHolder's own names,
 * AppContextHolder.context, JetpackMvvm's appContext) and opens the settings.
 */
class AppHolder : Application() {
    /** Set while the captcha shows, so no ad opens over it. */
    var captchaShowing = false
    var adType = 0

    /**
     * Computed on each read from the debuggable flag in applicationInfo.
     */
    val isDebug: Boolean
        get() = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    override fun onCreate() {
        super.onCreate()
        // Every holder is set before AppSettings.init and the refresh defaults. The companion
        // holders are lateinit, so reading instance, app, context or appContext before this point
        // throws UninitializedPropertyAccessException.
        instance = this
        app = this
        context = this
        appContext = this
        AppContextHolder.context = this
        me.hgj.jetpackmvvm.base.appContext = this
        AppSettings.init(this)
        // The pull-to-refresh lists that set no header or footer of their own pull with these.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
    }

    /** Whether the online sound list is switched off for this install. */
    fun isOnlineDisabled(): Boolean = AppSettings.getBoolean(KEY_ONLINE_DISABLED)

    /** Marks that the app has run once, so isFirstLaunch turns false. */
    fun refreshAppState() {
        // isFirstLaunch reads this key with true as its fallback, so it stays true until this
        // first runs; later calls store the same false again.
        AppSettings.putBoolean(KEY_FIRST_LAUNCH, false)
    }

    companion object {
        const val PAGE_ID = "home_page"
        const val KEY_FIRST_LAUNCH = "KEY_FIRST_LAUNCH"
        const val KEY_ONLINE_DISABLED = "KEY_ONLINE_DISABLED"
        const val KEY_AD_FREE = "KEY_AD_FREE"

        lateinit var instance: AppHolder
        lateinit var app: Application
        lateinit var context: Context
        lateinit var appContext: Context

        val mApp: AppHolder get() = instance

        /** Name the answer pages report their events under. */
        var moduleName = "answer"

        /** Set before the app leaves for another app or an ad, so its return is not a new start. */
        var leftApp = false
            /**
             * Outside the companion, the value can change only through setFlag.
             */
            private set

        fun setFlag(flag: Boolean) {
            leftApp = flag
        }

        /**
         * Goes through instance, so it throws if called before onCreate.
         */
        fun isDebug(): Boolean = instance.isDebug

        fun isAdFree(): Boolean = AppSettings.getBoolean(KEY_AD_FREE)

        val isAdHidden: Boolean get() = isAdFree()

        fun isFirstLaunch(): Boolean = AppSettings.getBoolean(KEY_FIRST_LAUNCH, true)
    }
}
