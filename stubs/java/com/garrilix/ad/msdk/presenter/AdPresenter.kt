// Stand-in for the ad module's feed-ad presenter (ads are not rebuilt): shows a plain ad slot.
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.view.ViewGroup

class AdPresenter private constructor() {
    fun loadAd(preload: Boolean, sceneName: String, extra: String) {}

    fun show(activity: Activity, container: ViewGroup?) = showAdSlot(container)

    companion object {
        private val presenter = AdPresenter()

        @JvmStatic
        fun getInstance(activity: Activity) = presenter
    }
}
