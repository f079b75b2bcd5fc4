/*
 * Downloads one file over HTTP on RxJava's IO scheduler and reports its progress. downloadFile
 * wraps downFile in an Observable. downFile checks both target paths with fileInSaveFolder and
 * streams the response into a sibling .temp file, emitting percentage events as it goes. It then
 * renames the temp file to the final name and emits one finished event that carries the file.
 * Events reach DownloadCallBack.onSuccess, optionally on the Android main thread, and any
 * exception reaches onError instead.
 */
package com.huawei.readandwrite.http;

import android.annotation.SuppressLint;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.readandwrite.model.common.FileDownloadInfo;
import com.huawei.readandwrite.model.common.FileDownloadProgress;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.jsoup.HttpStatusException;

/**
 * The lint check for ignored subscribe results is silenced because downloadFile does not keep the
 * Disposable that subscribe returns.
 */
@SuppressLint("CheckResult")
public class FileDownloadManager {

    /**
     * onSuccess fires for every progress event, not only at the end; the last event is the one
     * built as finished with the saved file.
     */
    public interface DownloadCallBack {
        void onSuccess(FileDownloadProgress result);

        void onError(Throwable e);
    }

    /**
     * Returns at once while the work runs on an IO thread; with isMainThread false the callbacks
     * also run on that IO thread, and a null callback simply drops the events.
     */
    public static void downloadFile(final FileDownloadInfo fileDownloadInfo, final DownloadCallBack downloadCallback, final boolean isMainThread) {
        Observable<FileDownloadProgress> observable = Observable.create(new ObservableOnSubscribe<FileDownloadProgress>() {
            @Override
            public void subscribe(ObservableEmitter<FileDownloadProgress> emitter) throws Exception {
                try {
                    downFile(fileDownloadInfo, emitter);
                    // Reached only if downFile returned normally; no completion consumer is
                    // registered, so completion itself produces no callback.
                    emitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
        if (isMainThread) {
            observable = observable.observeOn(AndroidSchedulers.mainThread());
        }
        observable.subscribe(new Consumer<FileDownloadProgress>() {
            @Override
            public void accept(FileDownloadProgress progress) throws Exception {
                LogUtil.i(Thread.currentThread().getName());
                if (downloadCallback != null) {
                    downloadCallback.onSuccess(progress);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtil.i(Thread.currentThread().getName());
                if (downloadCallback != null) {
                    downloadCallback.onError(throwable);
                }
            }
        });

    }

    /**
     * Resolves name under savePath and throws IOException if its canonical path leaves that
     * folder; for example, a name of "../x" is rejected.
     */
    private static File fileInSaveFolder(String savePath, String name) throws IOException {
        File file = new File(savePath, name);
        String basePath = new File(savePath, "").getCanonicalPath();
        // The trailing separator keeps a sibling path such as /data/dl2/x from passing the prefix
        // test for /data/dl.
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("下载失败");
        }
        return file;
    }

    private static void downFile(FileDownloadInfo fileDownloadInfo, ObservableEmitter<FileDownloadProgress> emitter) throws Exception {
        // Bytes go to name.temp first, so the final name appears only after the whole body has
        // been written.
        File tempFile = fileInSaveFolder(fileDownloadInfo.getSavePath(),
                fileDownloadInfo.getFileName() + ".temp");
        File dstFile = fileInSaveFolder(fileDownloadInfo.getSavePath(), fileDownloadInfo.getFileName());
        URL url = new URL(fileDownloadInfo.getDownloadUrl());
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("GET");
        connection.setDoInput(true);
        connection.setConnectTimeout(10000);
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setRequestProperty("Charset", "UTF-8");
        connection.setUseCaches(false);
        connection.connect();
        int responseCode = connection.getResponseCode();
        // Any code other than 200, even another 2xx code, fails the download before a file is
        // created.
        if (responseCode != HttpURLConnection.HTTP_OK) {
            throw new HttpStatusException("下载失败", responseCode, "");
        }

        InputStream inputStream = connection.getInputStream();
        BufferedSource bufferedSource = Okio.buffer(Okio.source(inputStream));

        BufferedSink bufferedSink = Okio.buffer(Okio.sink(tempFile));

        byte[] buffer = new byte[1024 * 1024];
        // getContentLength returns -1 when the server sends no length, so in that case the size
        // stored in the download info is used instead.
        long length = connection.getContentLength();
        if (length <= 0) {
            length = fileDownloadInfo.getFileSize();
        }
        long currentSize = 0;
        int size;
        while ((size = bufferedSource.read(buffer)) != -1) {
            bufferedSink.write(buffer, 0, size);
            currentSize += size;
            // Percentage of bytes so far: 524288 read of 2097152 gives 52428800 / 2097152 = 25;
            // doing the multiplication in long keeps currentSize * 100 from overflowing for large
            // files.
            int progress = (int) ((currentSize * 100) / length);
            emitter.onNext(new FileDownloadProgress(false, progress, null));
        }
        // Flushing before close makes sure every buffered byte reaches the temp file before the
        // rename.
        bufferedSink.flush();
        bufferedSource.close();
        bufferedSink.close();

        // renameTo signals failure only by returning false, so it is turned into an exception that
        // ends in onError.
        if (!tempFile.renameTo(dstFile)) {
            throw new RuntimeException("下载失败");
        }
        // The closing event is marked finished, fixed at 100 and carries the renamed file.
        emitter.onNext(new FileDownloadProgress(true, 100,dstFile));
    }
}
