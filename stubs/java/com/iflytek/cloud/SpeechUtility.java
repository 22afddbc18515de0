// Stand-in for the iFlytek MSC speech SDK (not served; a cloud speech service): the utility the app
// creates once with its app id. Speech here is made by Android's own TextToSpeech (SpeechSynthesizer).
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    /**
     * Only stores params; the SDK initialises itself from its app id.
     */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }

    public static SpeechUtility getUtility() {
        return utility;
    }
}
