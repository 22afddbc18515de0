/*
 * Wraps a view's click listener so that a tap closer than 500 ms to the last accepted tap is
 * dropped.
 */
package unnamed

import android.os.SystemClock
import android.view.View

/** A click listener that drops a second tap on the same view within 500 ms. */
fun View.setOnSingleClickListener(action: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // A dropped tap leaves last unchanged, so taps at 1000, 1300 and 1500 ms fire, drop and
        // fire.
        if (now - last >= 500L) {
            last = now
            action(it)
        }
    }
}

/** The same single-click listener under the name the wallet uses. */
fun View.click(action: (View) -> Unit) = setOnSingleClickListener(action)
