/*
 * Wraps three task requests: fetching an answer task by request id and task type, uploading paper
 * answers, and refreshing a task. Each call runs on the io scheduler, reports on the main thread,
 * maps a ResponseBody to onSuccess or onFailure and maps a thrown error to onError. None of them
 * sends onStart. getTask and paperAnswer end every path with onFinish, while refreshAnswerTask
 * never sends it.
 */
package com.huawei.readandwrite.http.manager;

import android.annotation.SuppressLint;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.readandwrite.http.HttpManager;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.model.ResponseBody;
import com.huawei.readandwrite.model.answer.PaperAnswer;
import com.huawei.readandwrite.model.paper.AnswerTask;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/*
 * 题库
 * */
public class PaperTaskManager {


    /**
     * Shared instance, built on the first newInstance call under the class lock.
     */
    private static PaperTaskManager paperTaskManager;

    public static PaperTaskManager newInstance() {
        if (paperTaskManager == null)
            synchronized (PaperTaskManager.class) {
                if (paperTaskManager == null)
                    paperTaskManager = new PaperTaskManager();
            }

        return paperTaskManager;
    }


    /*
     * 获取任务
     * */
    @SuppressLint("CheckResult")
    public void getTask(String reqId, String taskTypeId,final HttpRequestCallback<AnswerTask> callback) {
        // The response content reaches onSuccess as it is, with no null check. A successful
        // response without content therefore delivers null.
        HttpManager
                .mHttpServer
                .getTask(reqId, taskTypeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<AnswerTask>>() {
                    @Override
                    public void accept(ResponseBody<AnswerTask> responseBody) throws Exception {


                        if (callback != null) {
                            if (responseBody.isSuccess()) {

                                callback.onSuccess(responseBody.getContent());

                            } else {

                                callback.onFailure(responseBody.getResultCode(), responseBody.getResultMessage(), responseBody.getContent());

                            }
                            callback.onFinish();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        if (callback != null) {

                            // An exception from the caller's onError is printed and swallowed so
                            // that onFinish below still runs.
                            try {
                                callback.onError(throwable);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            callback.onFinish();
                        }
                    }
                });
    }


    /**
     * 上传答案
     */
    @SuppressLint("CheckResult")
    public void paperAnswer(PaperAnswer body,final HttpRequestCallback<ResponseBody<String>> callback){

        // body.toString() runs before the request is built, so a null body throws here on the
        // caller's thread instead of reaching the error consumer.
        LogUtil.i("tag-上传答案内容："+body.toString());
        HttpManager
                .mHttpServer
                .paperAnswer(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<String>>() {
                    @Override
                    public void accept(ResponseBody<String> stringResponseBody) throws Exception {

                        LogUtil.i("tag-上传答案成功："+stringResponseBody.toString());


                        if (callback != null) {
                            if (stringResponseBody.isSuccess()) {

                                // The whole ResponseBody, not just its content, goes to both
                                // onSuccess and onFailure, so callers can read the result code in
                                // either case.
                                callback.onSuccess(stringResponseBody);

                            } else {

                                callback.onFailure(stringResponseBody.getResultCode(), stringResponseBody.getResultMessage(), stringResponseBody);

                            }
                            callback.onFinish();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {


                        LogUtil.i("tag-上传答案失败："+throwable.toString());


                        if (callback != null) {

                            callback.onError(throwable);
                            callback.onFinish();
                        }
                    }
                });
    }

    /**
     * Sends the task to the server to refresh it. On a server failure the caller gets onFailure
     * and then an onError with a fixed message, so both handlers run for one failed response. No
     * path sends onFinish.
     */
    @SuppressLint("CheckResult")
    public void refreshAnswerTask(AnswerTask answerTask,final HttpRequestCallback<String> callback){

        HttpManager.mHttpServer
                .refreshAnswerTask(answerTask)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<String>>() {
                    @Override
                    public void accept(ResponseBody<String> stringResponseBody) throws Exception {
                        if (callback != null) {
                            if (stringResponseBody.isSuccess()) {

                                callback.onSuccess(stringResponseBody.getContent());

                            } else {

                                callback.onFailure(stringResponseBody.getResultCode(), stringResponseBody.getResultMessage(), stringResponseBody.getContent());
                                callback.onError(new Throwable("更新任务失败!"));
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        try {
                            if (callback != null) {

                                // The try only guards the caller's onError; nothing else runs
                                // after it.
                                callback.onError(throwable);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

}
