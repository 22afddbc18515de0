/*
 * Edits the activity window's flags and systemUiVisibility. Every method takes a nullable activity
 * and does nothing, or returns 0, when the activity, its window or its resources are missing. The
 * many short names are one-line aliases of setTransparent, setLightMode and getStatusBarHeight.
 * Flags are only ever added here and never cleared.
 */
package unnamed

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/** Status bar handling, under the names the pages call it by. */
object StatusBarHelper {
    /** Lets the page draw under a see-through status bar. */
    @JvmStatic
    fun setTransparent(activity: Activity?) {
        val window = activity?.window ?: return
        // Without this flag the window ignores statusBarColor.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        // The OR keeps the flags already set. These two flags let content start at the very top,
        // under the bar, so the page itself must leave room, for example with getStatusBarHeight.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    @JvmStatic fun init(activity: Activity?) = setTransparent(activity)
    @JvmStatic fun setStatusBarTransparent(activity: Activity?) = setTransparent(activity)
    @JvmStatic fun translucentStatusBar(activity: Activity?) = setTransparent(activity)
    @JvmStatic fun translucent(activity: Activity?) = setTransparent(activity)
    @JvmStatic fun setTranslucent(activity: Activity?) = setTransparent(activity)

    /** Dark status bar icons, for a light page. */
    @JvmStatic
    fun setLightMode(activity: Activity?) {
        val decor = activity?.window?.decorView ?: return
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    @JvmStatic fun setLightStatusBar(activity: Activity?) = setLightMode(activity)
    @JvmStatic fun setDarkStatusBarText(activity: Activity?) = setLightMode(activity)
    @JvmStatic fun setStatusBarDarkText(activity: Activity?) = setLightMode(activity)

    @JvmStatic
    fun getStatusBarHeight(activity: Activity?): Int {
        val resources = activity?.resources ?: return 0
        // Reads the platform's own dimension. A lookup that finds nothing gives 0, so callers get
        // 0 rather than an exception.
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic fun getHeight(activity: Activity?) = getStatusBarHeight(activity)

    @JvmStatic
    fun setFullScreen(activity: Activity?) {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    @JvmStatic
    fun setKeepScreenOn(activity: Activity?) {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
