/*
 * Wraps the student endpoints of HttpManager.mHttpServer as static calls that report back through
 * an HttpRequestCallback. Six methods build their own RxJava chain, while startTest, groupFinish
 * and CancelStudent first set state fields on the given StudentInfo and then hand it to
 * editStudent. Each chain first checks SysUtil.isNetAvailable, runs the request on the io
 * scheduler and handles the reply on the Android main thread. A reply is split on isSuccess into
 * onSuccess or onFailure, a thrown error goes to onError, and onFinish follows in each case, as
 * long as the callback is not null.
 */
package com.huawei.readandwrite.http.manager;

import android.annotation.SuppressLint;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.readandwrite.app.CachePreferences;
import com.huawei.readandwrite.http.HttpManager;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.model.NewPagination;
import com.huawei.readandwrite.http.model.ResponseBody;
import com.huawei.readandwrite.model.studest.QueryStudentsRequestInfo;
import com.huawei.readandwrite.model.studest.StudentInfo;
import com.huawei.readandwrite.utils.SysUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 学生信息接口相关
 */
public class StudentInfoManager {

    /**
     * 获取详情信息
     *
     * @param id       学生ID
     */
    @SuppressLint("CheckResult")
    public static void getStudent(int id, final HttpRequestCallback<StudentInfo> callback) {
        // With no network the request is never sent and the caller gets only onFinish, with no
        // onFailure or onError, so onFinish is the only signal for this case.
        if (!SysUtil.isNetAvailable()) {
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }
        // The Disposable returned by subscribe is dropped, which is why the method carries the
        // CheckResult suppression; nothing here can cancel the request once it has started.
        HttpManager.mHttpServer.getStudent(id)
                .subscribeOn(Schedulers.io())                // 订阅在子线程，在子线程获取网络数据
                .observeOn(AndroidSchedulers.mainThread())   // 转换到主线程，可影响doOnError的线程
                .subscribe(new Consumer<ResponseBody<StudentInfo>>() {
                    @Override
                    public void accept(ResponseBody<StudentInfo> responseBody) throws Exception {
                        // 在主线程
                        if (callback != null) {
                            // getStudent unwraps the body: onSuccess receives only getContent(),
                            // the StudentInfo, and onFailure gets the server result code and
                            // message along with whatever content came back.
                            if (responseBody.isSuccess()) {
                                LogUtil.i(" http:onSuccess=" + responseBody.getContent());
                                callback.onSuccess(responseBody.getContent());
                            } else {
                                callback.onFailure(responseBody.getResultCode(), responseBody.getResultMessage(), responseBody.getContent());
                            }
                            // onFinish comes after either branch, so a caller can put its cleanup
                            // there once instead of in both onSuccess and onFailure.
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 在主线程
                        if (callback != null) {
                            // Here onError is not wrapped in try/catch as in the methods below, so
                            // if the callback's onError throws, the onFinish call that follows is
                            // not reached.
                            callback.onError(throwable);
                            callback.onFinish();
                        }
                    }
                });
    }

    /**
     * 申请新的学生信息
     *
     * @param id 学生ID
     */
    @SuppressLint("CheckResult")
    public static void applyNew(int id, final HttpRequestCallback<ResponseBody<StudentInfo>> callback) {
        if (!SysUtil.isNetAvailable()) {
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }
        HttpManager.mHttpServer.applyNew(id)
                .subscribeOn(Schedulers.io())                // 订阅在子线程，在子线程获取网络数据
                .observeOn(AndroidSchedulers.mainThread())   // 转换到主线程，可影响doOnError的线程
                .subscribe(new Consumer<ResponseBody<StudentInfo>>() {
                    @Override
                    public void accept(ResponseBody<StudentInfo> responseBody) throws Exception {
                        // 在主线程
                        if (callback != null) {
                            // applyNew, like the edit, delete and add calls below, passes the
                            // whole ResponseBody to onSuccess and onFailure instead of just the
                            // content, so the caller can also read the result code and message.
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
                        if (callback != null) {
                            // The try/catch keeps an exception thrown by the callback's onError
                            // from skipping the onFinish call that follows.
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
     * 学生开始测试
     *
     * @param info 学生信息
     */
    @SuppressLint("CheckResult")
    public static void startTest(StudentInfo info, final HttpRequestCallback<ResponseBody<StudentInfo>> callback) {
        // startTest sends test state "2" and the id returned by CachePreferences.getsbId as the
        // device. The setters change the caller's own StudentInfo before any network check, so the
        // object is altered even when editStudent then returns early offline.
        info.setTestState("2");
        info.setDevice(CachePreferences.getInstance().getsbId());
        editStudent(info,callback);
    }

    /**
     * 测试结束（正常结束、提前结束）
     *
     * @param info 学生信息
     */
    @SuppressLint("CheckResult")
    public static void groupFinish(StudentInfo info, final HttpRequestCallback<ResponseBody<StudentInfo>> callback) {
        // A finished test, whether it ended normally or early, sends test state "1" and an empty
        // device string, so the update carries no device.
        info.setTestState("1");
        info.setDevice("");
        editStudent(info,callback);
    }

    /**
     * 取消学生分组
     *
     * @param info 取消分组
     */
    @SuppressLint("CheckResult")
    public static void CancelStudent(StudentInfo info, final HttpRequestCallback<ResponseBody<StudentInfo>> callback) {
        // Cancelling resets three fields: test state and approve state to "0" and the device to an
        // empty string. It then saves through editStudent like the two methods above.
        info.setTestState("0");
        info.setDevice("");
        info.setApproveState("0");
        editStudent(info,callback);
    }

    /**
     * 编辑学生信息
     *
     * @param info 待编辑学生信息
     */
    @SuppressLint("CheckResult")
    public static void editStudent(StudentInfo info, final HttpRequestCallback<ResponseBody<StudentInfo>> callback) {
        // editStudent is the only update path for startTest, groupFinish and CancelStudent, so a
        // change to its network check or callback order affects all three.
        if (!SysUtil.isNetAvailable()) {
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }
        // The whole StudentInfo object is passed to updateStudent, including any fields the caller
        // did not touch, not just the state fields set above.
        HttpManager.mHttpServer.updateStudent(info)
                .subscribeOn(Schedulers.io())                // 订阅在子线程，在子线程获取网络数据
                .observeOn(AndroidSchedulers.mainThread())   // 转换到主线程，可影响doOnError的线程
                .subscribe(new Consumer<ResponseBody<StudentInfo>>() {
                    @Override
                    public void accept(ResponseBody<StudentInfo> responseBody) throws Exception {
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
                        if (callback != null) {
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
     * 根据ID批量删除学生列表
     *
     * @param Ids      学生列表Ids
     * @param callback CallBack
     */
    @SuppressLint("CheckResult")
    public static void delStudents(String Ids, final HttpRequestCallback<ResponseBody<String>> callback) {
        // Ids is one string for a batch delete and is passed to delStudentsInfo unchanged, so the
        // caller must build it in the format the server expects.
        if (!SysUtil.isNetAvailable()) {
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }
        HttpManager.mHttpServer.delStudentsInfo(Ids)
                .subscribeOn(Schedulers.io())                // 订阅在子线程，在子线程获取网络数据
                .observeOn(AndroidSchedulers.mainThread())   // 转换到主线程，可影响doOnError的线程
                .subscribe(new Consumer<ResponseBody<String>>() {
                    @Override
                    public void accept(ResponseBody<String> responseBody) throws Exception {
                        // 在主线程
                        if (callback != null) {
                            if (responseBody.isSuccess()) {
                                // The reply type is ResponseBody<String>, and the full body goes
                                // to the callback, as in the other write calls.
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
                        if (callback != null) {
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
     * 添加学生
     *
     * @param info 待添加学生
     */
    @SuppressLint("CheckResult")
    public static void addStudentInfo(StudentInfo info, final HttpRequestCallback<ResponseBody<StudentInfo>> callback) {
        if (!SysUtil.isNetAvailable()) {
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }
        // addStudentInfo follows the same path as editStudent, except that it calls addStudentInfo
        // on the server interface instead of updateStudent.
        HttpManager.mHttpServer.addStudentInfo(info)
                .subscribeOn(Schedulers.io())                // 订阅在子线程，在子线程获取网络数据
                .observeOn(AndroidSchedulers.mainThread())   // 转换到主线程，可影响doOnError的线程
                .subscribe(new Consumer<ResponseBody<StudentInfo>>() {
                    @Override
                    public void accept(ResponseBody<StudentInfo> responseBody) throws Exception {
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
                        if (callback != null) {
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
     * 查询学生信息
     *
     * @param id       用户ID
     * @param page     分页
     */
    @SuppressLint("CheckResult")
    public static void getStudents(int id, int page, final HttpRequestCallback<NewPagination<StudentInfo>> callback) {
        if (!SysUtil.isNetAvailable()) {
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }

        // The user id and page are wrapped in a QueryStudentsRequestInfo. For example,
        // getStudents(7, 1, cb) builds new QueryStudentsRequestInfo(7, 1); the Javadoc names id as
        // the user's id, not a student's.
        HttpManager.mHttpServer.getStudentList(new QueryStudentsRequestInfo(id, page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<NewPagination<StudentInfo>>>() {
                    @Override
                    public void accept(ResponseBody<NewPagination<StudentInfo>> responseBody) throws Exception {
                        // 在主线程
                        if (callback != null) {
                            if (responseBody.isSuccess()) {

                                // On success the callback gets only the NewPagination content, the
                                // page of StudentInfo objects, not the wrapping ResponseBody.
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
                        // 在主线程
                        if (callback != null) {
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

}
