/*
 * Holds one speech synthesizer, made by initialize from a non-null activity. Until then speak,
 * isSpeaking and stop do nothing or report false.
 */
package unnamed

import android.app.Activity
import com.iflytek.cloud.SpeechSynthesizer
import com.iflytek.cloud.SynthesizerListener

/** The spoken alerts: speech synthesis, under the names the pages call it by. */
object SpeechHelper {
    private var synthesizer: SpeechSynthesizer? = null

    fun initialize(activity: Activity?) {
        activity ?: return
        synthesizer = SpeechSynthesizer.createSynthesizer(activity)
    }

    fun init(activity: Activity?) = initialize(activity)

    /** Speaks [text] in [voiceName]; unless [forceSpeak], a text being spoken is not interrupted. */
    fun speak(text: String?, voiceName: String, listener: SynthesizerListener, forceSpeak: Boolean) {
        val tts = synthesizer ?: return
        // Null or empty text is ignored. Without forceSpeak, a text that arrives while another is
        // being spoken is dropped rather than queued.
        if (text.isNullOrEmpty() || (!forceSpeak && tts.isSpeaking)) return
        // The voice is set on every call, so the latest caller's voice wins.
        tts.setParameter(SpeechSynthesizer.VOICE_NAME, voiceName)
        tts.startSpeaking(text, listener)
    }

    fun isSpeaking(): Boolean = synthesizer?.isSpeaking == true

    fun stop() {
        synthesizer?.stopSpeaking()
    }
}
