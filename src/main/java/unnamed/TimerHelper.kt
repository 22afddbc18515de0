/*
 * Waits one second through HandlerUtils, then loads the config. It records the RTA flag in
 * RtaConfig and passes the parsed bean to the callback.
 */
package unnamed

import com.garrilix.common.bean.RtaIsTargetBean
import com.garrilix.walk.home.model.answer
import com.garrilix.walk.home.model.toBean

/** Checks a moment later whether this user is an ad-targeting (RTA) target, and tells [callback]. */
class TimerHelper(private val callback: TaskCallback) {
    fun start() = HandlerUtils.postDelayed({
        // The first handler given to answer reports null and leaves the stored flag as it was. An
        // answer that parses to no bean stores false.
        NetworkRequester().loadConfig(answer({ callback.onRtaTargetResult(null) }) {
            val bean = it.toBean(RtaIsTargetBean::class.java)
            RtaConfig.configBean.isIs_rta_target = bean?.is_rta_target == true
            callback.onRtaTargetResult(bean)
        })
    }, 1000L)
}
