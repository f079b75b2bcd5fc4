/*
 * Fetches homework modules, course search results, report lists and report details for the current
 * user, delivering results to callbacks on the Android main thread. getTestList also keeps the
 * module list cached: it writes it to a file on the IO thread and replaces the in-memory CacheFile
 * list on the main thread. getReports fills the static studentId and userId from the cached user
 * before sending its request. Paged calls use a fixed page size of 10.
 */
package com.huawei.readandwrite.http.manager;

import android.annotation.SuppressLint;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.readandwrite.app.CacheFile;
import com.huawei.readandwrite.app.CacheUserInfo;
import com.huawei.readandwrite.http.HttpManager;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.model.NewPagination;
import com.huawei.readandwrite.http.model.ResponseBody;
import com.huawei.readandwrite.model.projects.ClassLineEntity;
import com.huawei.readandwrite.model.projects.ModulesInfo;
import com.huawei.readandwrite.model.report.RecordInfo;
import com.huawei.readandwrite.model.report.ReportEntity;
import com.huawei.readandwrite.utils.FileUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class MainManager {
    /**
     * Overwritten on every getReports call. It stays "" for non-student accounts.
     */
    private static String studentId = "";
    /**
     * Holds the id sent with the most recent getReports request.
     */
    private static String userId = "";

    /**
     * 获取作业模块列表。
     *
     * @param callback 回调方法。
     */
    @SuppressLint("CheckResult")
    public static void getTestList(final HttpRequestCallback<ArrayList<ModulesInfo>> callback) {
        HttpManager.mHttpServer.getTestList()
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<ResponseBody<ArrayList<ModulesInfo>>>() { //缓存本地
                    @Override
                    public void accept(ResponseBody<ArrayList<ModulesInfo>> listResponseBody) throws Exception {
                        if (listResponseBody != null && listResponseBody.isSuccess()) {
                            FileUtil.saveFileDataCache(CacheFile.getFileDataModuesinfo(), listResponseBody.getContent());
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<ArrayList<ModulesInfo>>>() {
                    @Override
                    public void accept(ResponseBody<ArrayList<ModulesInfo>> data) throws Exception {
                        if (data.isSuccess()) {
                            // The callback runs before the in-memory list is refreshed, so code
                            // inside onSuccess that reads CacheFile.getModulesInfoList() still
                            // sees the previous modules.
                            callback.onSuccess(data.getContent());
                            // Clearing before addAll replaces the list rather than appending to
                            // it, so repeated loads do not duplicate modules.
                            CacheFile.getModulesInfoList().clear();
                            CacheFile.getModulesInfoList().addAll(data.getContent());
                        } else {
                            callback.onFailure(data.getResultCode(), data.getResultMessage(), data.getContent());
                        }
                        // The callback is dereferenced here without a null check, unlike in the
                        // error handler.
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
     * 通过课程名搜索获取作业列表。
     *
     * @param pageNo     当前页
     * @param courseName 课程名称
     * @param callback   回调方法。
     */
    @SuppressLint("CheckResult")
    public static void getCoursesList(int pageNo, String courseName, final HttpRequestCallback<NewPagination<ClassLineEntity>> callback) {
        // Page size is fixed at 10, and courseName is passed to the server as the search term.
        HttpManager.mHttpServer.getcoursesList(pageNo, 10, courseName, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<NewPagination<ClassLineEntity>>>() {
                    @Override
                    public void accept(ResponseBody<NewPagination<ClassLineEntity>> data) throws Exception {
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
                        if (callback != null) {
                            callback.onError(throwable);
                            callback.onFinish();
                        }
                    }
                });
    }

    /**
     * 获取报告列表的通用方法。
     *
     * @param pageNo      当前页
     * @param studentName 搜索参数
     * @param callback    回调方法。
     */
    @SuppressLint("CheckResult")
    public static void getReports(int pageNo, String studentName, final HttpRequestCallback<NewPagination<ReportEntity>> callback) {
        // A user id of -1 stops the call before any request. The callback gets onFailure with code
        // " " and an empty message, then onFinish.
        if (CacheUserInfo.getInstance().getUserId() == -1) {
            if (callback != null) {
                callback.onFailure(" ", "", null);
                callback.onFinish();
            }
            return;
        }
        // For a student, studentId is the student record's id and userId is the student's linked
        // user id. Other accounts send an empty studentId and their own user id. This differs from
        // FeedBackManager, which uses the student code.
        if (CacheUserInfo.getInstance().isStudentAccount()) {
            studentId = "" + CacheUserInfo.getInstance().getStudentUser().getId();
            userId = "" + CacheUserInfo.getInstance().getStudentUser().getUserId();
        } else {
            studentId = "";
            userId = "" + CacheUserInfo.getInstance().getUserId();
        }
        LogUtil.i("studentId==" + studentId);
        LogUtil.i("userId==" + userId);
        // Page size is fixed at 10, and studentName is passed through as the search parameter.
        HttpManager.mHttpServer.getReports(pageNo, 10, studentName, userId, studentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<NewPagination<ReportEntity>>>() {
                    @Override
                    public void accept(ResponseBody<NewPagination<ReportEntity>> data) throws Exception {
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
                            callback.onError(throwable);
                            callback.onFinish();
                        }
                    }
                });
    }

    /**
     * 获取报告详情的通用方法。
     *
     * @param taskId   任务id
     * @param callback 回调方法。
     */
    @SuppressLint("CheckResult")
    public static void getReportdetail(String taskId, final HttpRequestCallback<RecordInfo> callback) {
        // taskId is forwarded unchanged, and there is no user check.
        HttpManager.mHttpServer.getReportdetail(taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<RecordInfo>>() {
                    @Override
                    public void accept(ResponseBody<RecordInfo> data) throws Exception {
                        // The callback must be non-null here, because it is called without a
                        // check.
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
                        if (callback != null) {
                            callback.onError(throwable);
                            callback.onFinish();
                        }

                    }
                });
    }
}
