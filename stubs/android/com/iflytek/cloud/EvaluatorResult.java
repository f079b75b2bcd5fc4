package com.iflytek.cloud;

/**
 * Stand-in for the speech service's evaluation result: the result XML as a string.
 */
public class EvaluatorResult {
    private final String resultString;

    public EvaluatorResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
