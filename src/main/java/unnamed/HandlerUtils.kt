/*
 * A single main-looper Handler shared by every caller.
 */
package unnamed

import android.os.Handler
import android.os.Looper

/** Runs work later on the main thread. */
object HandlerUtils {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun postDelayed(task: Runnable, delayMs: Long) {
        handler.postDelayed(task, delayMs)
    }
}
