/*
 * Builds countdown text from a second count by integer division; negative values are clamped to 0
 * first.
 */
package com.garrilix.common.utils

/** Countdown texts from a number of seconds. */
object TimeUtils {
    /** "mm:ss", or "HH:mm:ss" from an hour on; null counts as 0. */
    @JvmStatic
    fun formatCountDown(seconds: Long?): String {
        val s = (seconds ?: 0L).coerceAtLeast(0L)
        // 3725 s gives "01:02:05", and 125 s gives "02:05".
        return if (s >= 3600) String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
        else String.format("%02d:%02d", s / 60, s % 60)
    }

    /** The two largest units: "2天3小时", "3小时5分", "5分9秒". */
    @JvmStatic
    fun formatCountDownShort(seconds: Long?): String {
        val s = (seconds ?: 0L).coerceAtLeast(0L)
        return when {
            // 90061 s gives "1天1小时"; the smaller units are dropped, not rounded.
            s >= 86400 -> "${s / 86400}天${s / 3600 % 24}小时"
            s >= 3600 -> "${s / 3600}小时${s / 60 % 60}分"
            else -> "${s / 60}分${s % 60}秒"
        }
    }
}
