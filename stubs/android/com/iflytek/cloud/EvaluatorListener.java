package com.iflytek.cloud;

import android.os.Bundle;

/**
 * Stand-in for the speech service's evaluation callbacks, called on the main thread in the order
 * begin, volume, end, result (isLast true) or error.
 */
public interface EvaluatorListener {
    void onVolumeChanged(int volume, byte[] data);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(EvaluatorResult result, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
