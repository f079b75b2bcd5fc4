/*
 * Moves a student's test task forward on the server in two requests. getPaperAnser fetches the
 * type-2 task for the student stored by initData. RefreshPaperAnser then builds a new AnswerTask
 * with the same id and sends it through PaperTaskManager, either setting the current paper
 * position to 2 in the group state or sending state 0. The caller's callback gets onSuccess with
 * the server reply or onError, and every path ends with onFinish. newInstance returns one shared
 * instance, so the student and position from the latest initData call are the ones used.
 */
package com.huawei.readandwrite.paper.utils;

import android.text.TextUtils;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.manager.PaperTaskManager;
import com.huawei.readandwrite.model.paper.AnswerTask;
import com.huawei.readandwrite.model.studest.StudentInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PaperAnswerUtil {
    private int paperPosition;
    private StudentInfo studentInfo;
    /**
     * The shared instance, created lazily by newInstance.
     */
    private static PaperAnswerUtil paperAnswerUtil;
    private AnswerTask answerTask_param;

    public static PaperAnswerUtil newInstance() {
        if (paperAnswerUtil == null) {
            // The lock is taken only while the field is still null, and the field is checked again
            // inside it, so two threads arriving together create only one instance.
            synchronized (PaperTaskManager.class) {// 模拟加锁 双重判断
                if (paperAnswerUtil == null) {
                    paperAnswerUtil = new PaperAnswerUtil();
                }
            }
        }
        return paperAnswerUtil;
    }

    /**
     * Stores the student and the paper position that the next getPaperAnser reads, and returns the
     * shared instance so calls can be chained.
     */
    public PaperAnswerUtil initData(StudentInfo studentInfo, int paperPosition){
        this.studentInfo=studentInfo;
        this.paperPosition=paperPosition;

        return paperAnswerUtil;
    }

    public void getPaperAnser(boolean isNextQuestion, HttpRequestCallback callback){
        // With no student, no request is sent and only onFinish is called, with no onError.
        if(studentInfo==null){
            if(callback!=null){
                callback.onFinish();
            }
            return;
        }
        LogUtil.i("入参--studentInfo.getId():"+studentInfo.getId());

        // Sends the student id as a string and the task type as "2", matching the task type 2 set
        // again in RefreshPaperAnser.
        PaperTaskManager.newInstance().getTask("" + studentInfo.getId(), "2", new HttpRequestCallback<AnswerTask>() {
            @Override
            public void onSuccess(AnswerTask answerTask) {

                // A successful fetch that returns no task reaches the caller as onError with a
                // null Throwable.
                if (answerTask == null) {
                    if(callback!=null){
                        callback.onError(null);
                        callback.onFinish();
                    }
                } else {
                    LogUtil.i("tag-获取测试任务："+answerTask.toString());
                    RefreshPaperAnser(answerTask,isNextQuestion,callback);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                LogUtil.i("tag-获取测试任务-失败："+t.toString());

                if(callback!=null){
                    // The fetch failure is passed on as onError(null), the same as the no-task
                    // case above.
                    callback.onError(null);
                    callback.onFinish();
                }
            }
        });
    }



    /**
     * Builds a new AnswerTask holding only the id, student id, type, state and, when moving on,
     * the group state, instead of editing the fetched task.
     */
    private void RefreshPaperAnser(AnswerTask answerTask, boolean isNextQuestion, HttpRequestCallback callback) {

        answerTask_param=new AnswerTask();
        answerTask_param.setId(answerTask.getId());
        answerTask_param.setStudentId(studentInfo.getId());
        answerTask_param.setTaskType(2);
        // When isNextQuestion is true, state 1 and the updated group state are sent. When it is
        // false, state 0 is sent and no group state is set on the new task.
        if(isNextQuestion){
            JSONObject job= null;
            try {
                // Marks this paper position as 2 in the group-state JSON. Example: {"0":2} with
                // position 1 becomes {"0":2,"1":2}, and an empty state gives {"1":2}. State 1 is
                // sent with it.
                job = new JSONObject(TextUtils.isEmpty(answerTask.getPaperGroupState())
                        ? "{}" : answerTask.getPaperGroupState());
                job.put(""+paperPosition,2);
                answerTask_param.setState(1);
                answerTask_param.setPaperGroupState(job.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                // An unreadable group state is reported as a failure; nothing is sent.
                if (callback != null) {
                    callback.onError(e);
                    callback.onFinish();
                }
                return;
            }

        }else {
            answerTask_param.setState(0);
        }


        LogUtil.i("tag-更新任务-入参："+answerTask_param.toString());
        // The server reply string goes to the caller's onSuccess unchanged. Here onError receives
        // the real Throwable, unlike in the fetch step.
        PaperTaskManager.newInstance().refreshAnswerTask(answerTask_param, new HttpRequestCallback<String>() {
            @Override
            public void onSuccess(String res) {
                LogUtil.i("tag-更新任务回调-成功："+res);
                if (callback != null) {
                    callback.onSuccess(res);
                    callback.onFinish();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                LogUtil.i("tag-更新任务回调-失败："+t.toString());
                if (callback != null) {
                    callback.onError(t);
                    callback.onFinish();
                }
            }
        });

    }




}
