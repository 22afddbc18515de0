/*
 * Sets a view's height, or instead its top padding, to a given status-bar height. The other public
 * methods are aliases of apply.
 */
package unnamed

import android.view.View

/** Makes a page's status-bar placeholder view as tall as the status bar, under the callers' names. */
object TranslucentLayoutHelper {
    @JvmStatic
    fun apply(view: View?, statusBarHeight: Int) {
        view ?: return
        // A view without layout params, such as one not yet added to a parent, is left alone.
        // Reassigning the params requests a new layout.
        val params = view.layoutParams ?: return
        params.height = statusBarHeight
        view.layoutParams = params
    }

    @JvmStatic fun setTopInset(view: View?, height: Int) = apply(view, height)
    @JvmStatic fun setHeight(view: View?, height: Int) = apply(view, height)
    @JvmStatic fun applyStatusBarHeight(view: View?, height: Int) = apply(view, height)
    @JvmStatic fun adjust(view: View?, height: Int) = apply(view, height)

    /** Pads the view's top instead, for a view that holds content. */
    @JvmStatic
    fun applyTopPadding(view: View?, height: Int) {
        view?.setPadding(view.paddingLeft, height, view.paddingRight, view.paddingBottom)
    }
}
