// Stand-in for the ad module's interstitial presenter (ads are not rebuilt): the ad closes at once and
// ContinueEvent(0, scene) tells the page to go on.
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.garrilix.common.event.ContinueEvent
import org.greenrobot.eventbus.EventBus

class InterFullSinglePresenter private constructor() {
    fun showAd(scene: Int, activity: Activity) {
        Handler(Looper.getMainLooper()).post { EventBus.getDefault().post(ContinueEvent(0, scene)) }
    }

    companion object {
        private val presenter = InterFullSinglePresenter()

        @JvmStatic
        fun getInstance(activity: Activity) = presenter
    }
}
