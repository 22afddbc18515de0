/*
 * Keeps one repeating Runnable on a main-looper Handler; the Runnable calls tick and then reposts
 * itself, so the gap between ticks is the period plus the time tick takes.
 */
package com.garrilix.walk.utils

import android.os.Handler
import android.os.Looper

/** Runs a tick on the main thread after [start]'s delay and then every period; a new start replaces the old run. */
class CountdownTimer {
    private val handler = Handler(Looper.getMainLooper())
    private var task: Runnable? = null

    fun start(delay: Long, period: Long, tick: () -> Unit) {
        // Cancelling first guarantees one run at a time.
        cancel()
        task = object : Runnable {
            override fun run() {
                tick()
                handler.postDelayed(this, period)
            }
        }.also { handler.postDelayed(it, delay) }
    }

    fun cancel() {
        task?.let { handler.removeCallbacks(it) }
        task = null
    }
}
