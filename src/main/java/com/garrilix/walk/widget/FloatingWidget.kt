/*
 * An image view whose visibility the home page toggles; the bound activity is checked only to
 * avoid showing the view while that activity is finishing.
 */
package com.garrilix.walk.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView

/** An icon floating over the home page at the right edge; [start] shows it, [stop] hides it. */
class FloatingWidget(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    private var activity: Activity? = null

    /**
     * Clears any image, leaving the view empty until one is set.
     */
    fun init() {
        setImageDrawable(null)
    }

    fun bindActivity(activity: Activity) {
        this.activity = activity
    }

    /**
     * Converts dp with the display density (16 dp at density 3 is 48 px); it does nothing when the
     * layout params carry no margins.
     */
    fun setEdgeMargin(dp: Int) {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin = (dp * resources.displayMetrics.density).toInt()
    }

    fun start() {
        // Shows when no activity is bound or when the bound one is not finishing.
        if (activity?.isFinishing != true) visibility = VISIBLE
    }

    fun stop() {
        visibility = GONE
    }
}
