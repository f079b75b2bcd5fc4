/*
 * Wraps the user and login endpoints of HttpManager.mHttpServer, plus a file upload, as static
 * calls that report through HttpRequestCallback. Each call runs its request on the io scheduler
 * and handles the result on the Android main thread, routing replies to onSuccess or onFailure and
 * thrown errors to onError, along with onFinish. ModifyUser, userLogin, studentLogin and
 * uploadFile check SysUtil.isNetAvailable first. Offline, they report onFailure with a null code
 * and a fixed message before onFinish. updataUserInfo and searchHwId send without checking. The
 * callback's type parameter shows whether a method passes back the whole ResponseBody or only its
 * content.
 */
package com.huawei.readandwrite.http.manager;

import android.annotation.SuppressLint;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.readandwrite.http.HttpManager;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.model.ResponseBody;
import com.huawei.readandwrite.model.studest.StudentInfo;
import com.huawei.readandwrite.model.user.ImageInfo;
import com.huawei.readandwrite.model.user.UserInfo;
import com.huawei.readandwrite.model.user.UserInfoData;
import com.huawei.readandwrite.utils.SysUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Holds only static methods and no fields, so each call is independent of the others and shares no
 * state with them.
 */
public class UserManager {


    /**
     * 修改用户信息
     *
     * @param userInfo     用户信息
     * @param callback     执行结果回调
     */
    @SuppressLint("CheckResult")
    public static void ModifyUser(final UserInfo userInfo, final HttpRequestCallback<UserInfo> callback) {
        // Offline, this reports onFailure with a null result code, a fixed message and null
        // content before onFinish. Callbacks must therefore accept a null code and null content.
        if (!SysUtil.isNetAvailable()) {
            if (callback != null) {
                callback.onFailure(null, "当前网络不可用", null);
                callback.onFinish();
            }
            return;
        }

        HttpManager.mHttpServer.ModifyUserInfo(userInfo)
                .subscribeOn(Schedulers.io())                // 订阅在子线程，在子线程获取网络数据
                .observeOn(AndroidSchedulers.mainThread())   // 转换到主线程，可影响doOnError的线程
                .subscribe(new Observer<ResponseBody<UserInfo>>() {
                    // ModifyUser subscribes with a full Observer rather than two Consumers, so
                    // onSubscribe can call onStart. onSubscribe runs on the thread that called
                    // ModifyUser, before the request is sent.
                    @Override
                    public void onSubscribe(Disposable d) {
                        callback.onStart();
                    }

                    @Override
                    public void onNext(ResponseBody<UserInfo> userInfoResponseBody) {
                        // 在主线程
                        if (callback != null) {
                            if (userInfoResponseBody.isSuccess()) {
                                // Only the UserInfo content goes to onSuccess, so the caller sees
                                // the result code only on failure.
                                callback.onSuccess(userInfoResponseBody.getContent());

                            } else {
                                callback.onFailure(userInfoResponseBody.getResultCode(), userInfoResponseBody.getResultMessage(), userInfoResponseBody.getContent());
                            }
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                                // The try/catch surrounds both calls, so if onError throws,
                                // onFinish is skipped and the exception is only printed.
                                try {
                                    if (callback!=null) {
                                        callback.onError(e);
                                        callback.onFinish();
                                    }
                                }catch (Exception e1){
                                    e1.printStackTrace();
                                }
                    }

                    @Override
                    public void onComplete() {
                        // onFinish was already sent with the response in onNext.
                    }
                });
    }

    /**
     * Creates a user from the open id, photo URL, name and role type, and passes the whole
     * ResponseBody to the callback on both success and failure.
     */
    @SuppressLint("CheckResult")
    public static void updataUserInfo(String openId, String photoUrl, String username, int roleType, final HttpRequestCallback<ResponseBody<UserInfo>> callback) {
        LogUtil.i("tag-用户信息上传入参:"+openId+"\n"+photoUrl+"\n"+username+"\n");
        // The fifth UserInfoData argument is fixed at 0 for every user this method creates; the
        // other four come straight from the parameters.
        UserInfoData userInfo = new UserInfoData(openId,photoUrl,username,roleType,0);
        // There is no network check here. If the request throws, the callback gets onError and
        // onFinish.
        HttpManager.mHttpServer.createUser(userInfo)
                .subscribeOn(Schedulers.io())                // 订阅在子线程，在子线程获取网络数据
                .observeOn(AndroidSchedulers.mainThread())   // 转换到主线程，可影响doOnError的线程
                .subscribe(new Consumer<ResponseBody<UserInfo>>() {
                    @Override
                    public void accept(ResponseBody<UserInfo>  responseBody) throws Exception {
                        // 在主线程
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
                        // 在主线程
                        LogUtil.i(throwable.getMessage());
                        // The throwable's message is logged before the null check, so it is logged
                        // even when no callback is given.
                        if (callback != null) {
                            callback.onError(throwable);
                            callback.onFinish();
                        }
                    }
                });
    }

    /**
     * Looks up a user by open id and passes the whole ResponseBody to the callback. There is no
     * network check first, so no fixed offline message is produced here.
     */
    @SuppressLint("CheckResult")
    public static void searchHwId(String openId, final HttpRequestCallback<ResponseBody<UserInfo>> callback) {

        HttpManager.mHttpServer.searchHwId(openId)
                .subscribeOn(Schedulers.io())                // 订阅在子线程，在子线程获取网络数据
                .observeOn(AndroidSchedulers.mainThread())   // 转换到主线程，可影响doOnError的线程
                .subscribe(new Consumer<ResponseBody<UserInfo>>() {
                    @Override
                    public void accept(ResponseBody<UserInfo> userInfoResponseBody) throws Exception {
                        // 在主线程
                        if (callback != null) {
                            if (userInfoResponseBody.isSuccess()) {
                                callback.onSuccess(userInfoResponseBody);
                            } else {
                                callback.onFailure(userInfoResponseBody.getResultCode(), userInfoResponseBody.getResultMessage(), userInfoResponseBody);
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 在主线程
                        LogUtil.i(throwable.getMessage());
                        callback.onFinish();
                        callback.onError(throwable);
                    }
                });
    }

    /**
     * 1、用户老师端登录（昵称，头像，子机构等信息）
     *
     * @param phone        账号
     * @param password     密码
     * @param callback     执行结果回调
     */
    @SuppressLint("CheckResult")
    public static void userLogin(String phone, String password, final HttpRequestCallback<UserInfo> callback) {
        // Teacher login with phone and password. Offline, it reports the same fixed message and
        // null code as ModifyUser, followed by onFinish.
        if (!SysUtil.isNetAvailable()) {
            if (callback != null) {
                callback.onFailure(null, "当前网络不可用", null);
                callback.onFinish();
            }
            return;
        }

        HttpManager.mHttpServer.userLogin(phone,password)
                .subscribeOn(Schedulers.io())                // 订阅在子线程，在子线程获取网络数据
                .observeOn(AndroidSchedulers.mainThread())   // 转换到主线程，可影响doOnError的线程
                .subscribe(new Consumer<ResponseBody<UserInfo>>() {
                    @Override
                    public void accept(ResponseBody<UserInfo> userInfoResponseBody) throws Exception {
                        // 在主线程
                        if (callback != null) {
                            if (userInfoResponseBody.isSuccess()) {
                                // Only the UserInfo content goes to onSuccess, so the caller never
                                // sees the result code of a successful login.
                                callback.onSuccess(userInfoResponseBody.getContent());
                            } else {
                                callback.onFailure(userInfoResponseBody.getResultCode(), userInfoResponseBody.getResultMessage(), userInfoResponseBody.getContent());
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 在主线程
                                try {
                                    // As in ModifyUser, an exception from onError skips onFinish
                                    // and is only printed.
                                    if (callback!=null) {
                                        callback.onError(throwable);
                                        callback.onFinish();
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                    }
                });
    }

    /**
     * 学生端登录
     *
     * @param number       账号
     * @param password     密码
     * @param callback     执行结果回调
     */
    @SuppressLint("CheckResult")
    public static void studentLogin(String number, String password, final HttpRequestCallback<StudentInfo> callback) {
        // Follows the same flow as userLogin, but the reply content is a StudentInfo, so a
        // successful student login yields a student record rather than a UserInfo.
        if (!SysUtil.isNetAvailable()) {
            if (callback != null) {
                callback.onFailure(null, "当前网络不可用", null);
                callback.onFinish();
            }
            return;
        }

        HttpManager.mHttpServer.studentLogin(number,password)
                .subscribeOn(Schedulers.io())                // 订阅在子线程，在子线程获取网络数据
                .observeOn(AndroidSchedulers.mainThread())   // 转换到主线程，可影响doOnError的线程
                .subscribe(new Consumer<ResponseBody<StudentInfo>>() {
                    @Override
                    public void accept(ResponseBody<StudentInfo> userInfoResponseBody) throws Exception {
                        // 在主线程
                        if (callback != null) {
                            if (userInfoResponseBody.isSuccess()) {
                                callback.onSuccess(userInfoResponseBody.getContent());
                            } else {
                                callback.onFailure(userInfoResponseBody.getResultCode(), userInfoResponseBody.getResultMessage(), userInfoResponseBody.getContent());
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 在主线程
                        try {
                            if (callback!=null) {
                                callback.onError(throwable);
                                callback.onFinish();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 上传文件
     *
     * @param file         文件
     * @param back         执行结果回调
     */
    @SuppressLint("CheckResult")
    public static void uploadFile(File file, final HttpRequestCallback<ResponseBody<ImageInfo>> back) {
        // Offline, the file is never read and the callback gets onFailure with the fixed message,
        // then onFinish.
        if (!SysUtil.isNetAvailable()) {
            if (back != null) {
                back.onFailure(null, "当前网络不可用", null);
                back.onFinish();
            }
            return;
        }

        // 创建 RequestBody，用于封装构建RequestBody
        RequestBody requestFile =RequestBody.create( MediaType.parse("multipart/form-data"),file);

        // MultipartBody.Part  和后端约定好Key，这里的partName是用file
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(),requestFile);
        // The file goes out as one multipart part under the key "file", carrying the file's own
        // name and a multipart/form-data media type. OkHttp reads the file only when the request
        // body is written, so a missing or unreadable file is not detected before this point.
        LogUtil.i("tag-开始上传--1");
                HttpManager.mHttpServer.uploadFileNew(body)
                .subscribeOn(Schedulers.io())                // 订阅在子线程，在子线程获取网络数据
                .observeOn(AndroidSchedulers.mainThread())   // 转换到主线程，可影响doOnError的线程
                .subscribe(new Consumer<ResponseBody<ImageInfo>>() { // 订阅
                    @Override
                    public void accept(ResponseBody<ImageInfo> body) throws Exception {
                        LogUtil.i("tag-开始上传--2");
                        // 在主线程
                        if (body.isSuccess()) {
                            back.onSuccess(body);
                            LogUtil.i("tag-开始上传--3");
                        } else {
                            // A failed upload reply becomes onError with an Exception carrying the
                            // server's result message. For uploadFile, onFailure is used only in
                            // the offline case.
                            back.onError(new Exception(body.getResultMessage()));
                        }
                        back.onFinish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                                // The try/catch covers both calls, so an exception from
                                // back.onError skips back.onFinish and is only printed.
                                try {
                                    if (back!=null) {
                                        back.onError(throwable);
                                        back.onFinish();
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                    }
                });
    }
}
