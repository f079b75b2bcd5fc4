package com.huawei.readandwrite.paper.test_subject.fragment;

import android.os.Handler;
import android.view.View;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.base.BaseFragment;
import com.huawei.readandwrite.dialog.ToastDialog;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.manager.PaperTaskManager;
import com.huawei.readandwrite.model.answer.PaperAnswer;
import com.huawei.readandwrite.model.subject.SubPaperEntity;
import com.huawei.readandwrite.paper.test_subject.fragment.inter.InterAnswerActionAct;
import com.huawei.readandwrite.paper.utils.IseUtil;
import com.huawei.readandwrite.paper.utils.TtsUtil;

/**
 * 测试题型界面的基类
 * 统一处理语音播放、语音评测和答案上传
 */
public abstract class TestSubjectFragment extends BaseFragment {

    protected SubPaperEntity subPaperEntity;
    /**
     * The answering screen; set through setInterAnswerActionAct before the fragment is shown.
     */
    protected InterAnswerActionAct interAnswerActionAct;
    /**
     * Receives TTS (PLAY_COMPLETE/PLAY_START) and evaluation (SPEECH_COMPLETE_XUNFEI) messages. It
     * must be set through setBaseHandler before the first playTts or startBaiduAsr.
     */
    private Handler handler;
    private ToastDialog toastDialog;
    protected int taskId;
    protected int question_index = 0;
    protected int flag;

    public SubPaperEntity getSubPaperEntity() {
        return subPaperEntity;
    }

    public void setSubPaperEntity(SubPaperEntity subPaperEntity) {
        this.subPaperEntity = subPaperEntity;
    }

    public void setInterAnswerActionAct(InterAnswerActionAct interAnswerActionAct) {
        this.interAnswerActionAct = interAnswerActionAct;
    }

    public void setQuestion_index(int question_index) {
        LogUtil.i("setQuestion_index" + question_index);
        this.question_index = question_index;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setFlag(String fragmentTag) {
        // fragmentTag must be a decimal integer, or parseInt throws NumberFormatException.
        this.flag = Integer.parseInt(fragmentTag);
    }

    public int getFlag() {
        return flag;
    }

    public abstract void closeToastDialog();

    public Boolean getToastDialogIsShow() {
        return toastDialog != null && toastDialog.isShowing();
    }

    /**
     * "进入正式答题" notice before the first test subject; its button starts the subject.
     */
    public void showToastDialog() {
        toastDialog = new ToastDialog(getActivity());
        toastDialog.setCancelable(false);
        toastDialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeToastDialog();
            }
        });
        toastDialog.show();
    }

    public void setBaseHandler(Handler handler) {
        this.handler = handler;
    }

    public void playTts(String ttsString) {
        LogUtil.i(" ttsString:" + ttsString);
        TtsUtil ttsUtil = TtsUtil.getTtsUtil();
        ttsUtil.setHandler(handler);
        ttsUtil.stopSpeaking();
        ttsUtil.playTts(ttsString);
    }

    /**
     * The tag comes back as arg1 of the completion message.
     */
    public void playTts(int tag, String ttsString) {
        LogUtil.i(" ttsString:" + ttsString);
        TtsUtil ttsUtil = TtsUtil.getTtsUtil();
        ttsUtil.setHandler(handler);
        ttsUtil.stopSpeaking();
        ttsUtil.playTts(tag, ttsString);
    }

    public void stopTts() {
        TtsUtil.getTtsUtil().stopSpeaking();
    }

    public boolean isPlaying() {
        return TtsUtil.getTtsUtil().isPlaying();
    }

    public void setIseType(String type) {
        IseUtil.getIseUtil().setIse_category(type);
    }

    /**
     * Starts recording to wavPath and evaluating it against text; the result comes as
     * SPEECH_COMPLETE_XUNFEI.
     */
    public void startBaiduAsr(String wavPath, String text) {
        IseUtil.getIseUtil().setHandler(handler);
        IseUtil.getIseUtil().startSpeech(wavPath, text);
    }

    public void stopBaiduAsr() {
        IseUtil.getIseUtil().stopSpeech();
    }

    public void cancelBaiduAsr() {
        IseUtil.getIseUtil().cancelSpeech();
    }

    /**
     * The evaluator is shared with the next subject type, so it is only cancelled here; the
     * answering screen destroys it when it closes.
     */
    public void realeaseBaiduAsr() {
        IseUtil.getIseUtil().cancelSpeech();
    }

    public boolean isSpeeching() {
        return IseUtil.getIseUtil().isSpeeching();
    }

    //上传答案
    public void uploadAnswer(PaperAnswer paperAnswer, HttpRequestCallback httpRequestCallback) {
        PaperTaskManager.newInstance().paperAnswer(paperAnswer, httpRequestCallback);
    }
}
