/*
 * A single lazily created AppViewModel, reached through appViewModel or, from Java, through
 * sharedAppViewModel, carries app-wide events between pages. It is built with its constructor
 * rather than a ViewModelProvider, so no lifecycle owner clears it. isCharging and batteryChanged
 * return the very same objects as chargingState and batteryEvent.
 */
package com.garrilix.common.app

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData

/** App-wide events shared by the pages (battery, charging, sign-in, favourites). */
class AppViewModel : ViewModel() {
    val sharedEvent = EventLiveData<Boolean?>()
    val batteryEvent = EventLiveData<Boolean?>()
    val chargingState = EventLiveData<Boolean>()
    val voltage = EventLiveData<Int>()
    val temperature = EventLiveData<Int>()
    val favorite = EventLiveData<Boolean?>()
    val defaultPower = MutableLiveData<Int>()

    /** The same charging state under the name the Hw pages use. */
    val isCharging get() = chargingState

    /** The same battery event under the name the video page uses. */
    val batteryChanged get() = batteryEvent
}

/**
 * lazy is synchronized by default, so concurrent first reads still build one instance.
 */
val appViewModel: AppViewModel by lazy { AppViewModel() }

@JvmName("sharedAppViewModel")
fun getAppViewModel(): AppViewModel = appViewModel
