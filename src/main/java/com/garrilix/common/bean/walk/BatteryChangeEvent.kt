/*
 * Event carrying a charging status code and whether a charger is connected. status may be null;
 * otherwise it is FULL, CONNECT, DISCONNECT or LOW.
 */
package com.garrilix.common.bean.walk

/**
 * Posted on EventBus when the battery's charging changes: [status] is one of the constants below,
 * [isBatteryChanging] whether the charger is plugged in.
 */
class BatteryChangeEvent(val status: Int?, val isBatteryChanging: Boolean) {
    companion object {
        const val FULL = 2
        const val CONNECT = 4
        const val DISCONNECT = 5
        const val LOW = 7
    }
}
