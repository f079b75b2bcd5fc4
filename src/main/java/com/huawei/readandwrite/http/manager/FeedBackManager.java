/*
 * Submits user feedback to the server, with images and log files optionally bundled into one zip,
 * and lists, reads, extends and deletes existing feedback. The submit path runs from the boolean
 * submitNew through copyImagesNew and copyImages, which copy one file at a time, then createZipNew
 * and uploadZipFile, and ends in the attachment submitNew. At each stage it falls back to an empty
 * attachment when there is no folder content, no zip or no upload result. The shared static userId
 * is rewritten from the cached user just before each request that needs it. Requests run on the IO
 * scheduler and report to the callback on the Android main thread.
 */
package com.huawei.readandwrite.http.manager;

import android.annotation.SuppressLint;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.readandwrite.app.CacheUserInfo;
import com.huawei.readandwrite.http.HttpManager;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.model.ResponseBody;
import com.huawei.readandwrite.model.feedback.FbDetailsinfo;
import com.huawei.readandwrite.model.feedback.FbPageData;
import com.huawei.readandwrite.model.feedback.Fbinfo;
import com.huawei.readandwrite.model.feedback.FeedBack;
import com.huawei.readandwrite.model.user.UserType;
import com.huawei.readandwrite.utils.FileUtil;
import com.huawei.readandwrite.utils.SysUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class FeedBackManager {

    /**
     * Set just before a request by submitNew, getFeedbacklist and delAllfeedback. Student accounts
     * get the student code and other accounts get the user id, so it holds whichever id the most
     * recent of those calls resolved.
     */
    private static String userId;

    /**
     * 反馈提交入口，按需复制图片、打包日志后提交。
     *
     * @param content       内容
     * @param contactWay    联系方式
     * @param sendLog       是否上传日志
     * @param imgslist      图片列表
     * @param callback      反馈的回调
     */
    public static void submitNew(String content, String contactWay, boolean sendLog, ArrayList<String> imgslist, HttpRequestCallback<ResponseBody<String>> callback) {

        // With an unknown user type nothing is sent. The callback only receives onFinish, with no
        // onStart, onFailure or onError, so callers must not wait for a result callback.
        if (CacheUserInfo.getInstance().getUserType() == UserType.UNKNOW) {
            if (callback != null) {
                callback.onFinish();
            }
        } else {

            // An empty string means "no attachment". It is passed on unchanged when there are
            // neither images nor logs.
            String tempFilePath = "";
            // imgslist must be non-null because size() is called on it directly. With images and
            // sendLog, the images are copied into the crash root folder so they end up in the same
            // zip as the logs. Without sendLog, a fresh temporary directory is created for them.
            if (imgslist.size() > 0) {
                if (sendLog) {
                    tempFilePath = FileUtil.getCrashRootPath();
                } else {
                    tempFilePath = FileUtil.createTempDir().getAbsolutePath();
                }
                LogUtil.e( " 复制图片到临时文件夹:" + tempFilePath);
                // For example, with two images and sendLog true, both files are copied into the
                // crash root. That folder is then zipped and uploaded, and the feedback is
                // submitted with the uploaded path.
                copyImagesNew(content, contactWay, tempFilePath, imgslist, callback);

            } else {
                if (sendLog) {
                    tempFilePath = FileUtil.getCrashRootPath();
                    LogUtil.e("创建压缩文件夹:" + tempFilePath);
                    // With logs but no images there is nothing to copy, so the crash folder is
                    // zipped directly.
                    createZipNew(content, contactWay, tempFilePath, callback);
                } else {
                    LogUtil.i("直接上传接口:");
                    // Because tempFilePath is a String, this call selects the four-argument
                    // attachment overload rather than recursing into this method. Here it passes
                    // "" as the attachment.
                    submitNew(content, contactWay, tempFilePath, callback);
                }
            }

        }

    }



    /**
     * 复制图片到临时文件夹，完成后生成压缩文件。
     *
     * @param content        内容
     * @param contactWay     联系方式
     * @param tempFilePath   临时文件夹
     * @param imageList      图片列表
     * @param callback       反馈的回调
     */
    private static void copyImagesNew( String content, String contactWay, String tempFilePath, ArrayList<String> imageList, HttpRequestCallback<ResponseBody<String>> callback) {
        // Copying starts at index 0. The wrapper callback ignores onSuccess and treats onFinish as
        // the signal that the whole list has been processed, so zipping never starts before the
        // last copy ends.
        copyImages(0, tempFilePath, imageList, new HttpRequestCallback<ResponseBody<String>>() {
            @Override
            public void onSuccess(ResponseBody<String> stringResponseBody) {

            }

            @Override
            public void onFinish() {
                // Runs once copyImages has moved past the last index. The original caller's
                // callback is carried on to the zip and upload stages.
                createZipNew(content, contactWay, tempFilePath, callback);
            }
        });
    }

    /**
     * 复制图片
     *
     * @param index          文件下标
     * @param tempFilepath   临时文件夹
     * @param imageList      图片文件列表
     * @param callback       反馈的回调
     */
    private static void copyImages(int index, String tempFilepath, ArrayList<String> imageList, HttpRequestCallback<ResponseBody<String>> callback) {
        LogUtil.e("copyImages: " + index);
        // The copies are chained rather than looped: each copy's onFinish starts the next index,
        // so copies never overlap. For a list of three, indexes 0, 1 and 2 are copied, then index
        // 3 equals size() and the final onFinish fires. An empty list finishes immediately.
        if (index < imageList.size()) {
            String filepath = imageList.get(index);
            FileUtil.copyFile(filepath, tempFilepath, new HttpRequestCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    // Assumes FileUtil passes a non-null object, since toString() is called on it
                    // without a check.
                    LogUtil.i(o.toString());
                }

                @Override
                public void onFinish() {
                    // The next copy starts from onFinish rather than onSuccess, so the chain moves
                    // on whenever FileUtil reports the earlier copy as finished.
                    copyImages(index + 1, tempFilepath, imageList, callback);
                }
            });
        } else {
            /**
             * 创建压缩包文件
             */
            callback.onFinish();
        }
    }


    /**
     * 生成压缩文件
     *
     * @param content        内容
     * @param contactWay     联系方式
     * @param tempFilepath   临时文件路径
     * @param callback       反馈的回调
     */
    private static void createZipNew(String content, String contactWay, String tempFilepath, HttpRequestCallback<ResponseBody<String>> callback) {
        LogUtil.e("  tempFilepath: " + tempFilepath);
        File file = new File(tempFilepath);
        // Short-circuit evaluation means listFiles() is only called once the path is known to
        // exist and to be a directory. A missing path, a non-directory or an empty folder all lead
        // to submitting without an attachment.
        if (!file.exists() || !file.isDirectory() || file.listFiles().length <= 0) {
            submitNew(content, contactWay, "", callback);
        } else {
            LogUtil.e( "file.listFiles().length : " + file.listFiles().length);
            // The zip path is the folder path plus ".zip", for example "/data/crash" becomes
            // "/data/crash.zip". The zip is therefore a sibling of the folder and survives when
            // the folder is deleted below.
            String zipfilepath = tempFilepath + ".zip";
            // An IOException is only printed. The finally block decides what to do by whether the
            // zip file exists, not by whether zip() threw.
            try {
                FileUtil.zip(tempFilepath, zipfilepath);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                File f = new File(zipfilepath);
                if (f.exists()) {
                    LogUtil.e( " 上传压缩文件");
                    // The upload is asynchronous, so the folder deletion that follows runs right
                    // after the upload starts, not after it finishes.
                    uploadZipFile(content, contactWay, f, callback);
                } else {
                    submitNew(content, contactWay, "", callback);
                }
                // The source folder is removed in both branches. When logs were sent, that folder
                // is the crash root itself.
                deleteTempFile(file);
            }
        }
    }

    // 删除复制的临时文件夹
    private static void deleteTempFile(final File file) {
        LogUtil.i( " 删除临时文件夹" + file.getAbsolutePath());
        // The boolean result of the delete is not checked here.
        FileUtil.delete(file.getAbsolutePath());
    }

    /**
     * 上传压缩文件后提交反馈。
     *
     * @param content       内容
     * @param contactWay    联系方式
     * @param f             File 文件
     * @param callback      反馈的回调
     */
    private static void uploadZipFile(String content, String contactWay, File f, HttpRequestCallback<ResponseBody<String>> callback) {
        // On success the string received is the server path of the uploaded zip, and it becomes
        // the attachment. FileManager.uploadFileNew reports server rejections through onError, and
        // both error paths still submit the feedback text with an empty attachment.
        FileManager.uploadFileNew(f, new HttpRequestCallback<String>() {
            @Override
            public void onSuccess(String s) {
                submitNew(content, contactWay, s, callback);
            }

            @Override
            public void onError(Throwable e) {
                submitNew(content, contactWay, "", callback);
            }

            @Override
            public void onFailure(String resultCode, String resultMessage, String data) {
                submitNew(content, contactWay, "", callback);
            }

            @Override
            public void onFinish() {
                // FileManager calls onFinish after both success and error, so the local zip is
                // removed once the upload attempt ends. By then the feedback request has only been
                // started, not completed.
                LogUtil.e( "删除文件和文件夹 ");
                //删除压缩文件
                deleteZipFile(f);
            }
        });
    }

    // 删除压缩文件
    private static void deleteZipFile(final File file) {
        LogUtil.i( " 删除zip文件:" + file.getAbsolutePath());
        // The delete result is only logged.
        boolean deleted = FileUtil.delete(file.getAbsolutePath());
        LogUtil.e( " b:" + deleted);
    }

    /**
     * 提交反馈方法。
     *
     * @param content       内容
     * @param contactWay    联系方式
     * @param attachment    附件地址
     * @param callback      反馈的回调
     */
    @SuppressLint("CheckResult")
    public static void submitNew(String content, String contactWay, String attachment, HttpRequestCallback<ResponseBody<String>> callback) {
        // Unlike the boolean overload, an unknown user type makes this method do nothing at all.
        // The callback receives no calls, not even onFinish.
        if (CacheUserInfo.getInstance().getUserType() != UserType.UNKNOW) {
            if (CacheUserInfo.getInstance().isStudentAccount()) {
                // Concatenating with "" turns the code into a String, matching the id form used by
                // the other methods.
                userId = "" + CacheUserInfo.getInstance().getStudentUser().getStudentCode();
            } else {
                userId = "" + CacheUserInfo.getInstance().getUserId();
            }
            if (callback != null) {
                callback.onStart();
            }
            // The attachment may be "" when no zip was produced or the upload failed.
            FeedBack feedBack = new FeedBack(userId, content, contactWay, attachment);

            // subscribeOn(io) moves the network call off the main thread, and
            // observeOn(mainThread) delivers every callback on the UI thread. The returned
            // Disposable is not kept, so this request cannot be cancelled from here.
            HttpManager.mHttpServer.feedback(feedBack)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResponseBody<String>>() {
                        @Override
                        public void accept(ResponseBody<String> responseBody) throws Exception {
                            if (callback != null) {
                                if (responseBody.isSuccess()) {
                                    callback.onSuccess(responseBody);
                                } else {
                                    // On a server-side failure the whole response body is passed
                                    // as the failure data, not just its content.
                                    callback.onFailure(responseBody.getResultCode(), responseBody.getResultMessage(), responseBody);
                                }
                                callback.onFinish();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // An exception thrown by the callback is printed instead of
                            // propagated. If onError throws, onFinish is skipped.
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
     * 获取反馈列表信息。
     *
     * @param pageNo       当前页数
     * @param callback      反馈的回调
     */
    @SuppressLint("CheckResult")
    public static void getFeedbacklist(int pageNo, HttpRequestCallback<FbPageData<Fbinfo>> callback) {
        // Here an unknown user is reported through onFailure with an empty code, followed by
        // onFinish, so list screens can leave their loading state.
        if (CacheUserInfo.getInstance().getUserType() == UserType.UNKNOW) {
            LogUtil.i("tag-true-----------");
            if (callback != null) {
                callback.onFailure("", "用户未知", null);
                callback.onFinish();
            }
        } else {
            if (CacheUserInfo.getInstance().isStudentAccount()) {
                userId = "" + CacheUserInfo.getInstance().getStudentUser().getStudentCode();
            } else {
                userId = "" + CacheUserInfo.getInstance().getUserId();
            }
            if (callback != null) {
                callback.onStart();
            }

            // The page size is fixed at 10. pageNo is passed to the server unchanged.
            HttpManager.mHttpServer.getFblist("TKnDtXvW", userId, pageNo, 10)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResponseBody<FbPageData<Fbinfo>>>() {
                        @Override
                        public void accept(ResponseBody<FbPageData<Fbinfo>> listResponseBody) throws Exception {
                            if (callback != null) {
                                if (listResponseBody.isSuccess()) {
                                    // onSuccess receives the unwrapped page content, not the
                                    // response wrapper.
                                    callback.onSuccess(listResponseBody.getContent());
                                } else {
                                    callback.onFailure(listResponseBody.getResultCode(), listResponseBody.getResultMessage(), listResponseBody.getContent());
                                }
                                callback.onFinish();
                            }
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
    }

    /**
     * 根据ID和反馈编号获取反馈详情接口
     *
     * @param feedbackId 反馈编号
     * @param id       反馈主编号
     * @param callback      反馈的回调
     */
    @SuppressLint("CheckResult")
    public static void getFeedbackDetailsList(String feedbackId, int id, HttpRequestCallback<ArrayList<FbDetailsinfo>> callback) {
        // This method does no user-type check. Both ids come straight from the caller.
        if (callback != null) {
            callback.onStart();
        }
        HttpManager.mHttpServer.getFbDetailslist(feedbackId, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<ArrayList<FbDetailsinfo>>>() {
                    @Override
                    public void accept(ResponseBody<ArrayList<FbDetailsinfo>> data) throws Exception {
                        if (callback != null) {
                            if (data.isSuccess()) {
                                callback.onSuccess(data.getContent());
                            } else {
                                callback.onFailure(data.getResultCode(), data.getResultMessage(), data.getContent());
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            // finally ensures onFinish runs even if onError throws. The thrown
                            // exception is only printed.
                            try {
                                callback.onError(throwable);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                callback.onFinish();
                            }
                        }

                    }
                });
    }


    /**
     * 删除单个反馈内容接口
     *
     * @param feedbackId       反馈主编号
     * @param callback      反馈的回调
     */
    @SuppressLint("CheckResult")
    public static void delfeedback(int feedbackId, HttpRequestCallback<ResponseBody<String>> callback) {
        // This method sends no onStart and does no user check. feedbackId alone selects the item
        // to delete.
        HttpManager.mHttpServer.delfeedback(feedbackId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<String>>() {
                    @Override
                    public void accept(ResponseBody<String> responseBody) throws Exception {
                        if (callback != null) {
                            if (responseBody.isSuccess()) {
                                callback.onSuccess(responseBody);
                            } else {
                                callback.onFailure(responseBody.getResultCode(), responseBody.getResultMessage(), responseBody);
                            }
                            callback.onFinish();
                        }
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
     * 删除所有反馈详情接口
     *
     * @param callback      反馈的回调
     */
    @SuppressLint("CheckResult")
    public static void delAllfeedback(HttpRequestCallback<ResponseBody<String>> callback) {
        // With an unknown user type no request is made and the callback is never called.
        if (CacheUserInfo.getInstance().getUserType() != UserType.UNKNOW) {

            if (CacheUserInfo.getInstance().isStudentAccount()) {
                userId = "" + CacheUserInfo.getInstance().getStudentUser().getStudentCode();
            } else {
                userId = "" + CacheUserInfo.getInstance().getUserId();
            }
            // Deletes every feedback entry on the server for the resolved id.
            HttpManager.mHttpServer.delAllfeedback(userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResponseBody<String>>() {
                        @Override
                        public void accept(ResponseBody<String> responseBody) throws Exception {
                            if (callback != null) {
                                if (responseBody.isSuccess()) {
                                    callback.onSuccess(responseBody);
                                } else {
                                    callback.onFailure(responseBody.getResultCode(), responseBody.getResultMessage(), responseBody);
                                }
                                callback.onFinish();
                            }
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
    }

    /**
     * 追加反馈内容接口
     *
     * @param content       反馈内容
     * @param feedbackId     反馈编号
     * @param callback      反馈的回调
     */
    @SuppressLint("CheckResult")
    public static void conversation(String content, String feedbackId, HttpRequestCallback<ResponseBody<Object>> callback) {
        // Without a network connection nothing happens, and the callback is not notified.
        if (SysUtil.isNetAvailable()) {
            if (callback != null) {
                callback.onStart();
            }
            // This two-argument constructor takes feedbackId first and content second, the reverse
            // of this method's parameter order.
            FeedBack feedBack = new FeedBack(feedbackId, content);
            HttpManager.mHttpServer.conversation(feedBack)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResponseBody<Object>>() {
                        @Override
                        public void accept(ResponseBody<Object> responseBody) throws Exception {
                            if (callback != null) {
                                if (responseBody.isSuccess()) {
                                    callback.onSuccess(responseBody);
                                } else {
                                    callback.onFailure(responseBody.getResultCode(), responseBody.getResultMessage(), responseBody);
                                }
                                callback.onFinish();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Exceptions thrown by the callback are caught and printed. If onError
                            // throws, onFinish is skipped.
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
}
