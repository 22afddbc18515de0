/*
 * Helpers and shared holders for the home step code: the user's id, number parsing, delayed
 * running, and singletons filled from the server config. WalkConfig.load writes every string value
 * of the config into AppSettings and sets the reward switch on the shared instance.
 */
package unnamed

import com.garrilix.common.network.RequestParams
import com.garrilix.walk.home.model.answer

/** The signed-in user; the server knows a user by the install's device id. */
object UserHelper {
    @JvmStatic
    fun get() = this

    /**
     * Read afresh on every access; nothing is cached here.
     */
    val uid: String get() = RequestParams.deviceId()
}

object NumberParser {
    @JvmStatic
    fun parseInt(text: String?): Int = text?.trim()?.toDoubleOrNull()?.toInt() ?: 0
}

/** Runs [BaseRunnable]s later on the main thread. */
object DelayedRunner {
    @JvmStatic
    fun postDelayed(task: BaseRunnable, delayMs: Long) = HandlerUtils.postDelayed(task, delayMs)
}

/**
 * An abstract Runnable that DelayedRunner accepts; subclasses supply run.
 */
abstract class BaseRunnable : Runnable

/** The walk part's switches from the server's config. */
class WalkConfig {
    /**
     * Stays false until load receives a config whose cd_reward_ad is true.
     */
    var isCd_reward_ad = false

    companion object {
        @JvmStatic
        val instance = WalkConfig()

        /** Loads the server's config: its texts are kept in the settings under their keys (the home page's style among them). */
        @JvmStatic
        fun load() = NetworkRequester().loadConfig(answer({}) { data ->
            (data as? Map<*, *>)?.forEach { (key, value) -> if (value is String) AppSettings.putString(key.toString(), value) }
            // Only a JSON boolean true turns the switch on; a string "true" or the number 1 leaves
            // it false.
            instance.isCd_reward_ad = (data as? Map<*, *>)?.get("cd_reward_ad") == true
        })
    }
}

/** The ad-targeting (RTA) switches; [TimerHelper] sets whether this user is a target. */
object RtaConfig {
    @JvmStatic
    val configBean = RtaConfigBean()

    class RtaConfigBean {
        var isRta_is_tx = false
        var isZfb_rta_switch = false
        var isIs_rta_target = false
        var rta_money = ""
    }
}

/** Starts a countdown of [durationMs] that reports under [requestCode]. */
interface CountdownTimer<T> {
    fun start(durationMs: Long, requestCode: Int)
}
