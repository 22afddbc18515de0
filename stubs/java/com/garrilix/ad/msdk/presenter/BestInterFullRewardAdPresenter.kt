// Stand-in for the ad module's reward-video presenter (ads are not rebuilt): the ad "plays" at once,
// reporting shown, rewarded and closed to its callback on the main thread. The accessors and show
// names are the callers' several names for the same thing.
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.os.Handler
import android.os.Looper
import unnamed.AdRequestBuilder
import unnamed.AdRequestCallback

class BestInterFullRewardAdPresenter private constructor() {

    fun loadAd(activity: Activity, request: AdRequestBuilder.AdRequest?, callback: AdRequestCallback?) {
        Handler(Looper.getMainLooper()).post {
            callback?.onShow()
            callback?.onReward()
            callback?.onClose()
        }
    }

    fun showAd(activity: Activity, request: AdRequestBuilder.AdRequest?, callback: AdRequestCallback?) =
        loadAd(activity, request, callback)

    fun show(activity: Activity, request: AdRequestBuilder.AdRequest?, callback: AdRequestCallback?) =
        loadAd(activity, request, callback)

    class Factory {
        fun create(activity: Activity): BestInterFullRewardAdPresenter = getInstance(activity)
    }

    companion object {
        private val presenter = BestInterFullRewardAdPresenter()
        val factory = Factory()

        @JvmStatic
        fun getInstance(activity: Activity): BestInterFullRewardAdPresenter = presenter

        @JvmStatic
        fun get(activity: Activity) = getInstance(activity)

        @JvmStatic
        fun getPresenter(activity: Activity) = getInstance(activity)
    }
}
