/*
 * Keeps one time per key, the last tap it let through, in a shared map. It uses elapsedRealtime,
 * so changes to the wall clock neither open nor close a gate. Each named gate has its own key, so
 * the gates never block one another.
 */
package com.garrilix.common.utils

import android.os.SystemClock

/**
 * Click gates against repeated taps. Each gate returns true when the tap may go on, that is when
 * its own last allowed tap lies longer ago than its interval.
 */
object ClickUtils {
    private const val INTERVAL = 500L
    private val lastTimes = HashMap<String, Long>()

    private fun pass(key: String, interval: Long): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = lastTimes[key]
        // A blocked tap leaves the stored time unchanged. With 500 ms, a tap at 0 passes, one at
        // 300 fails, and one at 600 passes.
        if (last != null && now - last < interval) return false
        lastTimes[key] = now
        return true
    }

    /** Forgets the earlier taps, so the next tap of every gate passes. */
    @JvmStatic fun init() = lastTimes.clear()

    @JvmStatic fun canClick() = pass("canClick", INTERVAL)
    @JvmStatic fun canClickDelayed() = pass("canClickDelayed", 1000L)
    @JvmStatic fun canLoadAd() = pass("canLoadAd", 3000L)
    @JvmStatic fun isClickAllowed() = pass("isClickAllowed", INTERVAL)
    @JvmStatic fun isClickable() = pass("isClickable", INTERVAL)
    @JvmStatic fun isSingleClick() = pass("isSingleClick", INTERVAL)
    @JvmStatic fun isRetryAllowed() = pass("isRetryAllowed", 1000L)
    @JvmStatic fun isSmallAnimAllowed() = pass("isSmallAnimAllowed", 1000L)
    @JvmStatic fun isFastClick() = pass("isFastClick", INTERVAL)
    /**
     * Both return true when the tap may go on. A key equal to a named gate, such as "canClick",
     * shares that gate's time.
     */
    @JvmStatic fun isFastClick(key: String, ms: Int) = pass(key, ms.toLong())
    @JvmStatic fun isNotFastClick(key: String, ms: Int) = pass(key, ms.toLong())
}
