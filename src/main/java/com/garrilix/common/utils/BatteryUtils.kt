/*
 * Reads the battery level and charging state from the last ACTION_BATTERY_CHANGED broadcast on
 * every call, without keeping a receiver registered; the alias methods all return the same
 * percent.
 */
package com.garrilix.common.utils

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

/** The battery as the system's sticky battery broadcast last told it. */
object BatteryUtils {
    /**
     * Registering a null receiver registers nothing and only returns the sticky intent, or null
     * when the system holds none.
     */
    private fun status(context: Context): Intent? =
        context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))

    /** The level in percent, 0 to 100. */
    @JvmStatic
    fun getBatteryLevel(context: Context): Int {
        val intent = status(context) ?: return 0
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        // Scales the raw level to percent with integer division: level 50 of scale 200 gives 25. A
        // missing intent or a scale of 0 gives 0.
        return if (scale > 0) level * 100 / scale else 0
    }

    @JvmStatic
    fun getBatteryPercent(context: Context) = getBatteryLevel(context)

    @JvmStatic
    fun getLevel(context: Context) = getBatteryLevel(context)

    /** A full battery, in the same percent as the level. */
    @JvmStatic
    fun getFullBattery(context: Context): Int = 100

    @JvmStatic
    fun isCharging(context: Context): Boolean {
        // A missing intent reads as not charging; FULL counts as charging, just as CHARGING does.
        val status = status(context)?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: return false
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
    }
}
