/*
 * Groups app-wide requests: configuration loaded into the temporary cache, centre info, the splash
 * image, and getBaiduTts, which is skipped when no user id is cached. All network calls run on the
 * io scheduler and report on the main thread. The splash flow runs loadingImage, then
 * getSplashInfo, then downloadFile when the cached file is stale or missing. When the image is
 * ready it signals listeners by posting TYPE_LOADING_SPLASH on the default EventBus, not through a
 * callback.
 */
package com.huawei.readandwrite.http.manager;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.common.EventBusEvent;
import com.huawei.readandwrite.app.CachePreferences;
import com.huawei.readandwrite.app.CacheTemporary;
import com.huawei.readandwrite.app.CacheUserInfo;
import com.huawei.readandwrite.app.ConfigManager;
import com.huawei.readandwrite.app.EventBusConstant;
import com.huawei.readandwrite.http.FileDownloadManager;
import com.huawei.readandwrite.http.HttpManager;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.model.ResponseBody;
import com.huawei.readandwrite.model.common.FileDownloadInfo;
import com.huawei.readandwrite.model.common.FileDownloadProgress;
import com.huawei.readandwrite.model.common.RwConfig;
import com.huawei.readandwrite.model.projects.CenterInfo;
import com.huawei.readandwrite.model.projects.SplashData;
import com.huawei.readandwrite.utils.FileUtil;
import com.huawei.readandwrite.utils.SysUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

//  存放一些 公共类接口

public class PublicManager {


    //获取和更新大部分配置项

    @SuppressLint("CheckResult")
    public static void getConfigList() {

        // On success this marks config as loaded, clears the cached config list and refills it
        // with the response, then calls getSuggestTime on the cache. A server-side failure changes
        // nothing. A thrown error marks config as not loaded.
        HttpManager.mHttpServer.getConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBody<ArrayList<RwConfig>>>() {
            @Override
            public void accept(ResponseBody<ArrayList<RwConfig>> data) throws Exception {
                LogUtil.i(" sSuccess");

                if (data.isSuccess()) {
                    CacheTemporary.getInstance().setConfigIsOK(true);
                    CacheTemporary.getConfigList().clear();
                    CacheTemporary.getConfigList().addAll(data.getContent());
                    CacheTemporary.getInstance().getSuggestTime();


                }


            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                CacheTemporary.getInstance().setConfigIsOK(false);
            }
        });
    }


    /**
     * 中心
     */
    @SuppressLint("CheckResult")
    public static void getCenter(String orgId, final HttpRequestCallback<ResponseBody<CenterInfo>> callback) {

        // With no network the request is not made, and the callback receives nothing at all, not
        // even onFinish.
        if (SysUtil.isNetAvailable()) {

            HttpManager.mHttpServer.getCenter(orgId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBody<CenterInfo>>() {
                @Override
                public void accept(ResponseBody<CenterInfo> centerInfoResponseBody) throws Exception {

                    if (callback != null) {
                        if (centerInfoResponseBody.isSuccess()) {

                            // The full ResponseBody goes to onSuccess and to onFailure, so callers
                            // can inspect the result code.
                            callback.onSuccess(centerInfoResponseBody);

                        } else {

                            callback.onFailure(centerInfoResponseBody.getResultCode(), centerInfoResponseBody.getResultMessage(), centerInfoResponseBody);

                        }
                        callback.onFinish();
                    }

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                    try {
                        if (callback != null) {

                            callback.onError(throwable);
                            callback.onFinish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }


    /**
     * Posts the splash event once the splash image is ready: at once if no splash is set or the
     * cached file matches the URL, otherwise after the download finishes. Only onSuccess is
     * overridden here.
     */
    public static void loadingImage() {
        getSplashInfo(new HttpRequestCallback<SplashData>() {
            @Override
            public void onSuccess(SplashData splashData) {
                LogUtil.i("onSuccess");


                String localUrl = CachePreferences.getInstance().getSplashUrl();
                LogUtil.i(localUrl);
                // An empty content file means no splash is configured, so the event is posted at
                // once without a download.
                if (!TextUtils.isEmpty(splashData.getContentFile())) {


                    // The cached image is reused only when the stored URL matches and the file is
                    // still on disk. For example, the same URL with a deleted file still leads to
                    // downloadFile.
                    if (TextUtils.equals(localUrl, splashData.getContentFile()) && splashFileIsExists()) {
                        LogUtil.i("加载 ");
                        EventBus.getDefault().post(new EventBusEvent(EventBusConstant.TYPE_LOADING_SPLASH));
                    } else {
                        downloadFile(splashData.getContentFile());
                    }


                } else {
                    EventBus.getDefault().post(new EventBusEvent(EventBusConstant.TYPE_LOADING_SPLASH));
                }


            }
        });
    }


    /**
     * Splash
     */
    @SuppressLint("CheckResult")
    public static void getSplashInfo(final HttpRequestCallback<SplashData> callback) {

        // The callback is used without a null check here and in the success consumer, so this
        // method needs a non-null callback; only the error consumer checks for null.
        callback.onStart();

        HttpManager.mHttpServer.getSplashData("TKnDtXvW").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBody<ArrayList<SplashData>>>() {
            @Override
            public void accept(ResponseBody<ArrayList<SplashData>> arrayListResponseBody) throws Exception {
                // Only the first list entry is used. A successful response with an empty list is
                // reported as onFailure, carrying the first item if any, otherwise null. A null
                // list on a successful response throws on isEmpty and reaches the error consumer
                // as onError.
                if (arrayListResponseBody.isSuccess() && !arrayListResponseBody.getContent().isEmpty()) {
                    callback.onSuccess(arrayListResponseBody.getContent().get(0));
                } else {
                    ArrayList<SplashData> content = arrayListResponseBody.getContent();
                    callback.onFailure(arrayListResponseBody.getResultCode(), arrayListResponseBody.getResultMessage(),
                            content != null && !content.isEmpty() ? content.get(0) : null);
                }

                callback.onFinish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

                if (callback != null) {
                    callback.onError(throwable);
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Looks for the same cache directory and file name that downloadFile writes to.
     */
    private static boolean splashFileIsExists() {

        File file = new File(FileUtil.getAppRootPath(ConfigManager.SD_CACHE_PATH), ConfigManager.SPLASH_NAME);

        LogUtil.i(file.getAbsolutePath());

        return file.exists();
    }


    /**
     * The URL is saved as the cached splash URL before the download starts, so it stays saved even
     * if the download then fails.
     */
    public static void downloadFile(String url) {
        LogUtil.i("下载文件" + url);
        CachePreferences.getInstance().setSplashUrl(url);
        File file = new File(FileUtil.getAppRootPath(ConfigManager.SD_CACHE_PATH), ConfigManager.SPLASH_NAME);

        // The old splash file is removed first so it cannot be shown for the new URL.
        if (file.exists()) {
            file.delete();
        }

        FileDownloadInfo fileDownloadInfo = new FileDownloadInfo(ConfigManager.SPLASH_NAME, FileUtil.getAppRootPath(ConfigManager.SD_CACHE_PATH), url, 0L);


        FileDownloadManager.downloadFile(fileDownloadInfo, new FileDownloadManager.DownloadCallBack() {


            @Override
            public void onSuccess(FileDownloadProgress progress) {

                // Only a progress report marked finished posts the splash event, so the event is
                // sent once the file is complete.
                if (progress.isFinished()) {

                    EventBus.getDefault().post(new EventBusEvent(EventBusConstant.TYPE_LOADING_SPLASH));
                }

            }

            @Override
            public void onError(Throwable throwable) {

            }


        }, false);


    }


    /**
     * 获取百度语音合成
     */
    @SuppressLint("CheckResult")
    public static void getBaiduTts(String content, final HttpRequestCallback<String> callback) {

        // With no user id cached (-1), the method returns without calling the callback at all.
        if (CacheUserInfo.getInstance().getUserId() == -1) {
            LogUtil.e(" SettingInfoNew.getInstance().getUserId()==-1");
            return;
        }

        // The request id is the user id as decimal text; for example, user 42 gives "42".
        String req_id = "";
        req_id += CacheUserInfo.getInstance().getUserId();

        HttpManager.mHttpServer.getBaiduTts(req_id, content).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBody<String>>() {
            @Override
            public void accept(ResponseBody<String> responseBody) throws Exception {


                // No path here sends onStart or onFinish; the caller gets only onSuccess,
                // onFailure or onError.
                if (callback != null) {
                    if (responseBody.isSuccess()) {

                        callback.onSuccess(responseBody.getContent());

                    } else {

                        callback.onFailure(responseBody.getResultCode(), responseBody.getResultMessage(), responseBody.getContent());

                    }
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

                try {
                    if (callback != null) {

                        callback.onError(throwable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
