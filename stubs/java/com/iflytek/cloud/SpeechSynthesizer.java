// Stand-in for the iFlytek MSC speech SDK: the synthesizer, handing on to Android's TextToSpeech. The
// voice name is kept as a parameter; the system voice speaks every text.
package com.iflytek.cloud;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    public static final String VOICE_NAME = "voice_name";
    private final TextToSpeech tts;
    private final Map<String, String> params = new HashMap<>();
    private SynthesizerListener listener;
    private boolean speaking;

    private SpeechSynthesizer(Context context) {
        tts = new TextToSpeech(context, status -> { });
        // Only onSpeakBegin and onCompleted are ever called here, while the SDK's synthesizer also
        // reports buffer and speaking progress.
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                if (listener != null) {
                    listener.onSpeakBegin();
                }
            }

            @Override
            public void onDone(String utteranceId) {
                finish(null);
            }

            @Override
            public void onError(String utteranceId) {
                finish(new SpeechError(TextToSpeech.ERROR, "synthesis failed"));
            }
        });
    }

    public static SpeechSynthesizer createSynthesizer(Context context) {
        return new SpeechSynthesizer(context.getApplicationContext());
    }

    /**
     * Parameters are only stored and never change how the text is spoken, unlike the SDK's
     * synthesizer, where voice_name picks the speaker.
     */
    public void setParameter(String key, String value) {
        params.put(key, value);
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    /** Speaks the text, replacing what is being spoken; returns 0, or the error code when it cannot. */
    public int startSpeaking(String text, SynthesizerListener listener) {
        this.listener = listener;
        int result = tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "speak-" + text.hashCode());
        speaking = result == TextToSpeech.SUCCESS;
        if (!speaking) {
            finish(new SpeechError(result, "synthesis failed"));
        }
        return speaking ? 0 : result;
    }

    public void stopSpeaking() {
        tts.stop();
        speaking = false;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    private void finish(SpeechError error) {
        speaking = false;
        if (listener != null) {
            listener.onCompleted(error);
        }
    }
}
