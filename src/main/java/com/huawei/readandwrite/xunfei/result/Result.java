package com.huawei.readandwrite.xunfei.result;

/**
 * Scores of one speech evaluation, 0 to 100 each.
 */
public class Result {
    /**
     * 总分
     */
    public float total_score;
    /**
     * 声母和韵母正确率的得分
     */
    public float phone_score;
    /**
     * 声调正确率得分
     */
    public float tone_score;

    @Override
    public String toString() {
        return "Result{" +
                "total_score=" + total_score +
                ", phone_score=" + phone_score +
                ", tone_score=" + tone_score +
                '}';
    }
}
