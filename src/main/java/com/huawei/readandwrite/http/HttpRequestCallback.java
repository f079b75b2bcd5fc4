/*
 * Base for request callbacks: only onSuccess must be written, and the start, finish, failure and
 * error hooks do nothing unless overridden.
 */
package com.huawei.readandwrite.http;

public abstract class HttpRequestCallback<T> {

    public void onStart() {

    }

    public void onFinish() {

    }

    public void onFailure(String errorCode, String errorMsg, final T data) {

    }

    public void onError(Throwable e) {

    }


    public abstract void onSuccess(T result);
}
