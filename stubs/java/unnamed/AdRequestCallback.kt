// Stand-in for the ad module (ads are not rebuilt): what happens when a reward ad has been shown.
// Once the ad is watched it posts ContinueEvent(ad id, scene) and WalletEvent(scene), which the pages
// that wait for a reward listen to.
package unnamed

import com.garrilix.common.event.ContinueEvent
import com.garrilix.common.event.WalletEvent
import org.greenrobot.eventbus.EventBus

class AdRequestCallback(private val builder: AdRequestBuilder) {
    fun onShow() {
        Logger.d(TAG, "reward ad ${builder.adId} shown for scene ${builder.scene}")
    }

    fun onReward() {
        Logger.d(TAG, "reward ad ${builder.adId} rewarded")
        EventBus.getDefault().post(ContinueEvent(builder.adId, builder.scene))
        EventBus.getDefault().post(WalletEvent(builder.scene))
    }

    fun onClose() {
        Logger.d(TAG, "reward ad ${builder.adId} closed")
    }

    private companion object {
        const val TAG = "RewardAd"
    }
}
