// Stand-in for the ad module's banner presenter (ads are not rebuilt): shows a plain ad slot.
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.view.ViewGroup

class BannerAdPresenter(private val activity: Activity) {
    fun setAdConfig(type: Int, sceneName: String) {}

    fun show(container: ViewGroup?, activity: Activity) = showAdSlot(container)
}
