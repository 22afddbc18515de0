/*
 * Stores one count per calendar day in AppSettings, under a key that includes today's date, so
 * each new day reads a fresh key.
 */
package com.garrilix.common.utils

import unnamed.AppSettings
import java.time.LocalDate

/** Counts the extra ads shown today, against a daily limit. */
object AdUtils {
    /**
     * LocalDate prints as yyyy-MM-dd in the device's zone, so the key changes at local midnight.
     */
    private fun key() = "KEY_AD_COUNT_" + LocalDate.now()

    @JvmStatic
    fun getCount(): Int = AppSettings.getInt(key())

    @JvmStatic
    fun hasReachedLimit(limit: Int): Boolean = getCount() >= limit

    /** Counts one more ad shown. */
    @JvmStatic
    fun record() = AppSettings.putInt(key(), getCount() + 1)
}
