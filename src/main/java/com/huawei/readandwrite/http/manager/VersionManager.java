/*
 * Checks the app version through HttpManager.mHttpServer and downloads a file through
 * FileDownloadManager. checkAppVersionNew sends its request on the io scheduler and reports on the
 * main thread: the content of a successful reply to onSuccess, a failed reply to onFailure, a
 * thrown error to onError, then onFinish. downloadApk adapts FileDownloadManager.DownloadCallBack
 * to FileDownloadCallback. It calls onStart, forwards progress until the download finishes, then
 * passes the file, and maps an error to onFailure.
 */
package com.huawei.readandwrite.http.manager;

import android.annotation.SuppressLint;

import com.huawei.readandwrite.http.FileDownloadCallback;
import com.huawei.readandwrite.http.FileDownloadManager;
import com.huawei.readandwrite.http.HttpManager;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.model.ResponseBody;
import com.huawei.readandwrite.model.appUpdata.VersinEntity;
import com.huawei.readandwrite.model.common.FileDownloadInfo;
import com.huawei.readandwrite.model.common.FileDownloadProgress;
import com.huawei.readandwrite.utils.SysUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class VersionManager {


    /**
     * 版本信息
     *
     * @param callback 回调
     */
    @SuppressLint("CheckResult")
    public static void checkAppVersionNew(final HttpRequestCallback<VersinEntity> callback) {

        // Both string arguments are fixed and sent unchanged on every call. There is no network
        // check, so offline use is reported only through the error path.
        HttpManager.mHttpServer.checkVisionNew("TKnDtXvW","39")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())   // 转换到主线程，可影响doOnError的线程
                .subscribe(new Consumer<ResponseBody<VersinEntity>>() {
                    @Override
                    public void accept(ResponseBody<VersinEntity> data) throws Exception {
                        if (data.isSuccess()) {
                            callback.onSuccess(data.getContent());
                        } else {
                            callback.onFailure(data.getResultCode(), data.getResultMessage(), data.getContent());
                        }
                        callback.onFinish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                                    if (callback!=null) {
                                        callback.onError(throwable);
                                        callback.onFinish();
                                    }
                    }
                });
    }

    /**
     * 下载apk
     */
    public static void downloadApk(FileDownloadInfo info, final FileDownloadCallback fileCallback) {
        // With no network nothing is called, not even onStart or onFailure, so the caller gets no
        // signal at all.
        if (SysUtil.isNetAvailable()) {
            fileCallback.onStart();
            FileDownloadManager.downloadFile(info, new FileDownloadManager.DownloadCallBack() {
                @Override
                public void onError(Throwable e) {
                    fileCallback.onFailure();
                }

                @Override
                public void onSuccess(FileDownloadProgress data) {
                    // Every update arrives through onSuccess. isFinished marks the final one,
                    // which carries the downloaded file; earlier ones carry only a progress value.
                    if (data.isFinished()) {
                        fileCallback.onSuccess(data.getFile());
                    } else {
                        fileCallback.onProgress(data.getProgress());
                    }
                }

            }, false);

        }
    }
}
