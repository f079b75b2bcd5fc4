package com.baidu.aip.asrwakeup3.core.recog;

import java.util.Arrays;

/**
 * Stand-in for the speech-recognition service's result: the texts recognised, or the error of a
 * failed recognition.
 */
public class RecogResult {

    private final String[] resultsRecognition;
    private final int error;
    private final int subError;
    private final String desc;

    RecogResult(String[] resultsRecognition, int error, int subError, String desc) {
        this.resultsRecognition = resultsRecognition;
        this.error = error;
        this.subError = subError;
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "RecogResult{" +
                "resultsRecognition=" + Arrays.toString(resultsRecognition) +
                ", error=" + error +
                ", subError=" + subError +
                ", desc='" + desc + '\'' +
                '}';
    }
}
