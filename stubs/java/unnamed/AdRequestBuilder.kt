// Stand-in for the ad module (ads are not rebuilt): a reward-ad request, the ad id and the scene it
// is shown for. The scene and listener setters are the callers' several names for the same thing.
package unnamed

import android.app.Activity

class AdRequestBuilder(val activity: Activity, val adId: Int) {
    var scene = 0
        private set

    fun setScene(scene: Int, name: String, extra: String) {
        this.scene = scene
    }

    fun setAdParams(scene: Int, name: String, extra: String) = setScene(scene, name, extra)

    fun setEvent(scene: Int, name: String, extra: String) = setScene(scene, name, extra)

    fun setCallback(listener: Any?) {}

    fun setListener(listener: Any?) {}

    fun setExpressListener(listener: Any?) {}

    fun build(): AdRequest = AdRequest(adId, scene)

    class AdRequest(val adId: Int, val scene: Int)
}
