/*
 * Uploads a single file to the server as a multipart form part named "file". On success it passes
 * the server's web path of the stored file to the callback on the main thread. Both methods build
 * the same request and call the same endpoint, and uploadFile only adds progress logging. A
 * server-side rejection is reported through onError with the server message, so callers handle a
 * single error path, and onFinish follows it.
 */
package com.huawei.readandwrite.http.manager;

import android.annotation.SuppressLint;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.readandwrite.http.HttpManager;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.model.ResponseBody;
import com.huawei.readandwrite.model.user.ImageInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FileManager{

    @SuppressLint("CheckResult")
    public static void uploadFileNew(final File file, final HttpRequestCallback<String> back) {

        // The file is sent with the multipart/form-data media type, and its own name is used as
        // the part's filename.
        final RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        HttpManager.mHttpServer.uploadFileNew(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<ImageInfo>>() {
                    @Override
                    public void accept(ResponseBody<ImageInfo> body) throws Exception {

                        if (body.isSuccess()) {
                            // Assumes the content is non-null on success and passes only its web
                            // path, not the whole ImageInfo.
                            back.onSuccess(body.getContent().getDfsWebPath());
                        } else {
                            // A non-success response becomes an Exception carrying resultMessage,
                            // so onFailure is never called by this class.
                            back.onError(new Exception(body.getResultMessage()));
                        }
                        // The success path calls back without a null check, so a null back fails
                        // here, while the error path below checks for null.
                        back.onFinish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Exceptions thrown by the callback are printed rather than propagated.
                        try {
                            if (back != null) {
                                back.onError(throwable);
                                back.onFinish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    public static void uploadFile(final File file, final HttpRequestCallback<String> back) {

        final RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // Calls the same uploadFileNew endpoint as the method above, so both produce identical
        // requests.
        HttpManager.mHttpServer.uploadFileNew(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<ImageInfo>>() {
                    @Override
                    public void accept(ResponseBody<ImageInfo> body) throws Exception {
                        LogUtil.i("tag-开始上传--2");
                        if (body.isSuccess()) {
                            back.onSuccess(body.getContent().getDfsWebPath());
                            LogUtil.i("tag-开始上传--3");
                        } else {
                            back.onError(new Exception(body.getResultMessage()));

                        }
                        back.onFinish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try {
                            if (back != null) {
                                back.onError(throwable);
                                back.onFinish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
