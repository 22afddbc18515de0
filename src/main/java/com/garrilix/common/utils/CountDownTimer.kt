/*
 * Set the listeners with onTick and onStateChanged before start. start restarts from the current
 * time, and each step recomputes the time left from elapsedRealtime, so late messages cause no
 * drift.
 */
package com.garrilix.common.utils

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * Counts [millisInFuture] down on the main thread, ticking every [interval] ms with (total, left);
 * its state turns 1 when the time is up.
 */
class CountDownTimer(private val millisInFuture: Long, private val interval: Long) {
    private val handler = Handler(Looper.getMainLooper())
    private var tick: ((Long, Long) -> Unit)? = null
    private var state: ((Int) -> Unit)? = null
    private var end = 0L
    /**
     * With 3000 total and a 1000 interval, it ticks at about 3000, 2000 and 1000 left, then sends
     * the finish state; each delay is clipped to the time left.
     */
    private val step = object : Runnable {
        override fun run() {
            val left = end - SystemClock.elapsedRealtime()
            if (left <= 0) {
                state?.invoke(STATE_FINISHED)
            } else {
                tick?.invoke(millisInFuture, left)
                handler.postDelayed(this, minOf(interval, left))
            }
        }
    }

    fun onTick(listener: (Long, Long) -> Unit) {
        tick = listener
    }

    fun onStateChanged(listener: (Int) -> Unit) {
        state = listener
    }

    fun start() {
        end = SystemClock.elapsedRealtime() + millisInFuture
        handler.removeCallbacks(step)
        handler.post(step)
    }

    fun cancel() {
        // Only stops further steps; cancel sends no state.
        handler.removeCallbacks(step)
    }

    companion object {
        const val STATE_FINISHED = 1
    }
}
