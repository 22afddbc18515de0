/*
 * Registers a receiver for the battery-changed broadcast from onCreate to onDestroy and passes
 * each intent to onBattery. On every broadcast, onBattery copies voltage, temperature and plugged
 * state into appViewModel. It then compares the new state with the charging, full and low flags
 * kept from the previous broadcast, so each BatteryChangeEvent is posted once per change instead
 * of once per broadcast.
 */
package com.garrilix.cdxns.charge

import android.app.Activity
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.IBinder
import com.garrilix.common.app.appViewModel
import com.garrilix.common.bean.walk.BatteryChangeEvent
import org.greenrobot.eventbus.EventBus

/**
 * Watches the battery while the app runs: each battery broadcast goes to the app view model
 * (charging, voltage, temperature, a battery event), and each change of charging - plugged in,
 * full, unplugged, low - is posted as a BatteryChangeEvent. When charging starts with a charging
 * animation set, the animation is shown over the app.
 */
class ChargeService : Service() {
    /**
     * Null until the first broadcast, so the state at start-up never counts as a plug or unplug
     * change.
     */
    private var charging: Boolean? = null
    private var full = false
    private var low = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = onBattery(intent)
    }

    override fun onCreate() {
        super.onCreate()
        // ACTION_BATTERY_CHANGED is sticky, so the current state is delivered right after
        // registering and seeds charging.
        registerReceiver(receiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    override fun onDestroy() {
        unregisterReceiver(receiver)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    private fun onBattery(intent: Intent) {
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        // Converts the raw level to a percentage: level 45 on a scale of 50 gives 90. A scale of
        // zero or less gives 0 instead of dividing by zero.
        val level = if (scale > 0) intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale else 0
        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        // Counts as plugged if any power source is reported or the status is charging or full, so
        // a full battery on a charger still counts as plugged.
        val plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0 ||
            status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
        appViewModel.voltage.setValue(intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0))
        appViewModel.temperature.setValue(intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0))
        appViewModel.chargingState.setValue(plugged)
        appViewModel.batteryEvent.value = plugged
        val was = charging
        charging = plugged
        // For example, false then true posts CONNECT and may open the animation, true then false
        // posts DISCONNECT, and true then true posts nothing.
        if (was != null && was != plugged) {
            post(if (plugged) BatteryChangeEvent.CONNECT else BatteryChangeEvent.DISCONNECT, plugged)
            if (plugged) ChargeAnimActivity.showIfSet(this)
        }
        // FULL is posted once on reaching 100 while plugged. It is posted again only after
        // unplugging or dropping below 100 has cleared full.
        val isFull = plugged && level >= 100
        if (isFull && !full) post(BatteryChangeEvent.FULL, plugged)
        full = isFull
        // LOW is posted once when unplugged at or below LOW_LEVEL, for example on going from 21 to
        // 20. It is posted again only after plugging in or rising above 20 has cleared low.
        val isLow = !plugged && level <= LOW_LEVEL
        if (isLow && !low) post(BatteryChangeEvent.LOW, plugged)
        low = isLow
    }

    private fun post(status: Int, plugged: Boolean) {
        EventBus.getDefault().post(BatteryChangeEvent(status, plugged))
    }

    companion object {
        /** The level at or under which the battery counts as low. */
        const val LOW_LEVEL = 20

        /**
         * Starts the service with a plain startService. Repeated calls reach the running instance,
         * so the receiver is registered only once.
         */
        fun startService(activity: Activity) {
            activity.startService(Intent(activity, ChargeService::class.java))
        }
    }
}
