/*
 * Fetches test papers from the server and submits questionnaire answers. A paper can be generated
 * from type, grade, age and student id, loaded by paper id, or loaded as the questionnaire for a
 * task. Each request runs on the RxJava io scheduler and reports on the Android main thread. The
 * private helpers getWenjuanPaper and addPaper only turn a ResponseBody into onSuccess, onFailure
 * or onError. The public wrappers send onStart first and pass each returned paper through
 * parseContent. parseContent attaches typed subject data to every sub-paper before the caller sees
 * the content, overwriting one shared subjectData field on the single instance as it goes.
 */
package com.huawei.readandwrite.http.manager;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.readandwrite.http.HttpManager;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.model.ResponseBody;
import com.huawei.readandwrite.model.paper.PaperRequest;
import com.huawei.readandwrite.model.paper.WenjuanAnswerRequest;
import com.huawei.readandwrite.model.paper.WenjuanRequest;
import com.huawei.readandwrite.model.subject.PaperContent;
import com.huawei.readandwrite.model.subject.PaperGroup;
import com.huawei.readandwrite.model.subject.SubPaperEntity;
import com.huawei.readandwrite.model.subject.SubjectsType.SubjectData;
import com.huawei.readandwrite.model.subject.SubjectsType.Subject_CNT;
import com.huawei.readandwrite.model.subject.SubjectsType.Subject_PAL;
import com.huawei.readandwrite.model.subject.SubjectsType.Subject_PingYin;
import com.huawei.readandwrite.model.subject.SubjectsType.Subject_Raven;
import com.huawei.readandwrite.model.subject.SubjectsType.Subject_Wenjuan;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PaperManager {



    /**
     * Lazily created single instance; the second null check inside the class lock keeps two racing
     * threads from each building one.
     */
    private static PaperManager paperManager;

    /**
     * Despite the name, returns the one shared instance and only constructs it on the first call.
     */
    public static PaperManager newInstance() {
        if (paperManager == null)
            synchronized (PaperManager.class) {
                if (paperManager == null)
                    paperManager = new PaperManager();
            }

        return paperManager;
    }


    /**
     * Private, so the only way to get an instance is newInstance.
     */
    private PaperManager() {

    }

    /**
     * Loads the questionnaire paper for taskId. onStart is sent here, not by the helper. A success
     * goes through parseContent, so the caller receives the paper with subject data already
     * attached. Failures and errors are forwarded, each followed by onFinish.
     */
    public void getWenjuan(int taskId, final HttpRequestCallback<PaperContent> callback) {
        if (callback != null) {
            callback.onStart();
        }

        // getWenjuanPaper calls only onSuccess, onFailure or onError on this adapter and never
        // onFinish, so each of those branches finishes the caller itself.
        getWenjuanPaper(taskId, new HttpRequestCallback<PaperContent>() {

            @Override
            public void onSuccess(PaperContent paperContent) {
                LogUtil.e("onSuccess ");
                if (callback != null) {
                    try {
                        // parseContent calls onSuccess and onFinish itself after parsing, so no
                        // finish is sent here.
                        parseContent(paperContent, callback);
                    } catch (Exception e) {
                        // If parsing throws, for example on a null group list, the caller gets
                        // onError then onFinish instead of a success.
                        callback.onError(e);
                        callback.onFinish();
                    }
                }
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, PaperContent data) {
                super.onFailure(resultCode, resultMsg, data);
                LogUtil.e("resultMsg " + resultMsg);
                if (callback != null) {
                    // The server's result code, message and any returned content are passed
                    // through unchanged.
                    callback.onFailure(resultCode, resultMsg, data);
                    callback.onFinish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.e(e.getMessage());
                if (callback != null) {
                    callback.onError(e);
                    callback.onFinish();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });

    }

    /**
     * Submits the answers for one task and paper. It sends onStart, then onSuccess with the
     * response content or onFailure with the server's code and message. No path in this method
     * sends onFinish.
     */
    public void answerWenjuan(int taskId, int paperId, List<WenjuanAnswerRequest.Answers> answers, final HttpRequestCallback<Object> callback) {

        if (callback != null) {
            callback.onStart();
        }

        WenjuanAnswerRequest request = new WenjuanAnswerRequest();
        request.setTaskId(taskId);
        request.setPaperId(paperId);
        request.setQuestionnaireAnswers(answers);

        // The request runs on the io scheduler and results are observed on the main thread, so
        // callback methods run on the UI thread.
        HttpManager.mHttpServer.answerWenjuan(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<Object>>() {
                    @Override
                    public void accept(ResponseBody<Object> objectResponseBody) throws Exception {


                        if (callback != null) {
                            if (objectResponseBody.isSuccess()) {

                                callback.onSuccess(objectResponseBody.getContent());

                            } else {

                                callback.onFailure(objectResponseBody.getResultCode(), objectResponseBody.getResultMessage(), objectResponseBody.getContent());

                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // An exception thrown by the caller's onError is printed and swallowed
                        // here, so it does not escape the RxJava error consumer.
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

    @SuppressLint("CheckResult")
    private static void getWenjuanPaper(int taskId, final HttpRequestCallback<PaperContent> callback) {
        WenjuanRequest request = new WenjuanRequest();
        request.setTaskId(taskId);

        HttpManager.mHttpServer.addquestionnairepaper(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<PaperContent>>() {
                    @Override
                    public void accept(ResponseBody<PaperContent> responseBody) throws Exception {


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


    /**
     * Asks the server to generate a paper for the given type, grade, age and student, then parses
     * it the same way getWenjuan does. The caller's onStart is sent here at entry. The adapter's
     * onStart override below only calls super and does not forward it.
     */
    public void creatPaper(int type, int grade, int age, int studentId, final HttpRequestCallback<PaperContent> callback) {


        if (callback != null) {
            callback.onStart();
        }

        addPaper(type, grade, age, studentId, new HttpRequestCallback<PaperContent>() {

            @Override
            public void onSuccess(PaperContent paperContent) {
                LogUtil.e("onSuccess ");
                if (callback != null) {
                    try {
                        parseContent(paperContent, callback);
                    } catch (Exception e) {
                        callback.onError(e);
                        callback.onFinish();
                    }
                }
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, PaperContent data) {
                super.onFailure(resultCode, resultMsg, data);
                LogUtil.e("resultMsg " + resultMsg);
                if (callback != null) {
                    callback.onFailure(resultCode, resultMsg, data);
                    callback.onFinish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.e(e.getMessage());
                if (callback != null) {
                    callback.onError(e);
                    callback.onFinish();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });

    }


    /**
     * Reassigned to a fresh SubjectData for every sub-paper, so each sub-paper keeps its own
     * object. This field only holds the last one created, on the shared instance.
     */
    private SubjectData subjectData;

    /**
     * Mutates paperContent in place, attaching subject data to every sub-paper of every group,
     * then reports that same object with onSuccess and onFinish. A null group or sub-paper list
     * throws from the loop. Each caller turns that exception into onError.
     */
    private void parseContent(PaperContent paperContent, HttpRequestCallback<PaperContent> callback) {

        for (PaperGroup paperGroup : paperContent.getPaperGroupList()) {

            parsePaperGroup(paperGroup);

        }

        callback.onSuccess(paperContent);
        callback.onFinish();
    }

    private void parsePaperGroup(PaperGroup paperGroup) {

        for (SubPaperEntity subPaperEntity : paperGroup.getSubPaperEntityList()) {

            parseSubPaperEntity(subPaperEntity);
        }

    }


    /**
     * Chooses the subject model from the sub-paper's subject type id. The generic subjects value
     * is serialized to JSON with Gson and parsed back as the type-specific class. For example, id
     * 7 becomes Subject_PAL, id 15 Subject_PingYin and id 14 Subject_CNT. A null subject type
     * entity throws here.
     */
    private void parseSubPaperEntity(SubPaperEntity subPaperEntity) {

        int subjectType = subPaperEntity.getSubjectTypeEntity().getId();

        String subjectsJson = new Gson().toJson(subPaperEntity.getSubjects());

        // Created before the switch but attached only by a matching case.
        subjectData = new SubjectData();


        switch (subjectType) {

            // Type ids 1 and 7 share the Subject_PAL layout.
            case 1:
            case 7:

                Subject_PAL subject_pal = new Gson().fromJson(subjectsJson, Subject_PAL.class);

                subjectData.setSubject_pal(subject_pal);
                subPaperEntity.setSubjectData(subjectData);


                break;


            case 2:
                //  瑞文
                Subject_Raven subject_raven = new Gson().fromJson(subjectsJson, Subject_Raven.class);

                subjectData.setSubject_raven(subject_raven);
                subPaperEntity.setSubjectData(subjectData);

                break;


            // Eleven type ids, 3 to 13 except 7 plus 15, share the Subject_PingYin layout.
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 15:


                Subject_PingYin subject_pingYin = new Gson().fromJson(subjectsJson, Subject_PingYin.class);

                subjectData.setSubject_pingYin(subject_pingYin);
                subPaperEntity.setSubjectData(subjectData);
                break;


            case 14:
                Subject_CNT subject_CNT = new Gson().fromJson(subjectsJson, Subject_CNT.class);

                // The log line calls getSubjectGroups().size(), so a null group list throws before
                // the data is attached and the whole parse fails.
                LogUtil.i("tag-试卷类型--Subject_CNT--size:" + subject_CNT.getSubjectGroups().size() + ";--内容：" + subject_CNT.toString());

                subjectData.setSubject_cnt(subject_CNT);
                subPaperEntity.setSubjectData(subjectData);
                break;


            case 16:
                //问卷调查

                Subject_Wenjuan subject_wenjuan = new Gson().fromJson(subjectsJson, Subject_Wenjuan.class);

                subjectData.setSubject_wenJuan(subject_wenjuan);
                subPaperEntity.setSubjectData(subjectData);


                break;


            // An unmatched id such as 0 or 17 is only logged. No exception is raised, and the
            // sub-paper's subject data is left as it was.
            default:
                LogUtil.i("tag-default");
                break;

        }


    }


    //  试卷生成

    @SuppressLint("CheckResult")
    private static void addPaper(int type, int grade, int age, int studentId, final HttpRequestCallback<PaperContent> callback) {

        // Constructor argument order is type, grade, age, studentId. Like getWenjuanPaper, this
        // helper reports raw content and leaves onStart and onFinish to its wrapper, creatPaper.
        PaperRequest request = new PaperRequest(type, grade, age, studentId);

        HttpManager
                .mHttpServer
                .addpaper(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<PaperContent>>() {
                    @Override
                    public void accept(ResponseBody<PaperContent> responseBody) throws Exception {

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


    /**
     * Entry point for loading a paper by id. It sends onStart once, then starts getPaper_New with
     * one retry allowed, so a retried request does not send onStart again.
     */
    @SuppressLint("CheckResult")
    public void getPaper_(final String paperId, final HttpRequestCallback<PaperContent> callback) {
        LogUtil.e(" getPaper_start");
        if (callback != null) {
            callback.onStart();
        }
        getPaper_New(paperId, true, callback);
    }


    /**
     * canRetry true allows one retry. The retry passes false, so at most two requests are made
     * per call. This method does not send onStart; getPaper_ does.
     */
    @SuppressLint("CheckResult")
    public void getPaper_New(final String paperId, final boolean canRetry, final HttpRequestCallback<PaperContent> callback) {
        HttpManager
                .mHttpServer
                .getPaper(paperId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<PaperContent>>() {
                    @Override
                    public void accept(ResponseBody<PaperContent> responseBody) throws Exception {

                        LogUtil.i("Consumer :onSuccess ");

                        if (callback != null) {
                            // Success needs both the server's success flag and non-null content. A
                            // server failure or null content is reported as onError with a fixed
                            // message, not as onFailure, so callers of this path never receive the
                            // server's result code.
                            if (responseBody.isSuccess() && responseBody.getContent() != null) {
                                // If parseContent throws, RxJava hands the exception to the error
                                // consumer below, which reports onError and onFinish.
                                parseContent(responseBody.getContent(), callback);
                            } else {
                                callback.onError(new Throwable("试卷为空！"));
                                callback.onFinish();
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        LogUtil.e("Consumer: throwable:" + throwable.getMessage());
                        // A retry happens only when the throwable's message is exactly "timeout"
                        // and canRetry is set. A second timeout, or any other error, goes to
                        // onError and onFinish. The retry reuses the same callback, so the caller
                        // still gets one final outcome.
                        if (callback != null) {
                            // 超时则重试一次
                            if (canRetry && TextUtils.equals("timeout", throwable.getMessage())) {
                                LogUtil.e("重新请求");
                                getPaper_New(paperId, false, callback);
                            } else {

                                try {
                                    // Caught so that onFinish below still runs if the caller's
                                    // onError throws.
                                    callback.onError(throwable);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                callback.onFinish();
                            }
                        }

                    }
                });
    }


}
