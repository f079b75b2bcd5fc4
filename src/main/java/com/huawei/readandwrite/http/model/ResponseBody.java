/*
 * Generic wrapper for a server reply: a result code, a message and a payload of type T.
 */
package com.huawei.readandwrite.http.model;

/**
 *
 *请求返回的json封装
 */

public class ResponseBody<T> {

    private String  resultCode;
    private String resultMessage;
    private T content;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public T getContent() {
        return content;
    }



    /**
     * Compares as strings, so a null code or a code such as "0200" yields false.
     */
    public boolean isSuccess() {
        return "200".equals(resultCode);
    }
}
