/*
 * Base for question-type screens: it holds the paper entity, task id, numeric flag and the
 * listeners used to move to the next item or question type. It lazily creates one TtsUtil for
 * speech, URL and beep playback and one MyRecognizer for speech recognition. Both report to the
 * Handler a subclass registers with setBaseHandler, and that call must come first, since each
 * object captures the handler when created. uploadAnswer submits a PaperAnswer through
 * PaperTaskManager.
 */
package com.huawei.readandwrite.paper.sd_subject.fragment;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.aip.asrwakeup3.core.mini.AutoCheck;
import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.baidu.aip.asrwakeup3.core.recog.listener.IRecogListener;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseFragment;
import com.huawei.readandwrite.dialog.ToastDialog;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.manager.PaperTaskManager;
import com.huawei.readandwrite.http.model.ResponseBody;
import com.huawei.readandwrite.model.answer.PaperAnswer;
import com.huawei.readandwrite.model.subject.SubPaperEntity;
import com.huawei.readandwrite.paper.interfaces.MyInterFace;
import com.huawei.readandwrite.paper.utils.BaiduAsrListener;
import com.huawei.readandwrite.paper.utils.TtsUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 题型界面的基类
 * 统一处理语音播放、语音识别和答案上传
 */

public abstract class SubjectFragment extends BaseFragment {

    protected SubPaperEntity subPaperEntity;
    protected MyInterFace.NextQuestionListner listner;
    protected MyInterFace.NextSubjectListner nextSubjectListner;
    /**
     * Receives every playback and recognition event and also runs the delayed replays below.
     */
    private Handler handler;
    private ToastDialog toastDialog;
    protected int duration = 0;
    protected int taskId;
    protected int question_index = 0;
    /**
     * Set by setFlag; PaperSenseFragment treats 8 and 9 as the types that compare answers by
     * pinyin.
     */
    protected int flag;
    private TtsUtil ttsUtil;
    private MyRecognizer myRecognizer;
    //参数
    private Map<String, Object> params = new HashMap<>();

    public SubPaperEntity getSubPaperEntity() {
        return subPaperEntity;
    }

    public void setSubPaperEntity(SubPaperEntity subPaperEntity) {
        this.subPaperEntity = subPaperEntity;
    }

    public int getQuestion_index() {
        LogUtil.i("getQuestion_index()" + question_index);
        return question_index;
    }

    public void setQuestion_index(int question_index) {
        LogUtil.i("setQuestion_index" + question_index);
        this.question_index = question_index;
    }

    public abstract void resetData();

    public abstract void hideOptions();

    public abstract void showaOptions();

    public abstract void closeToastDialog();

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarHelper.statusBarDarkMode(getActivity());
    }

    /**
     * No dialog is shown: the subclass's closeToastDialog runs immediately.
     */
    public void showToastDialog2() {
        closeToastDialog();
    }

    public Boolean getToastDialog_isShow() {
        // Always false, as no toast dialog is ever displayed.
        return false;
    }

    public void showToastDialog() {

    }

    public void setNextQuestionListner(MyInterFace.NextQuestionListner listner) {
        this.listner = listner;
    }

    public void setNextSubjectListner(MyInterFace.NextSubjectListner listner) {
        this.nextSubjectListner = listner;
    }

    public void setBaseHandler(Handler handler) {
        this.handler = handler;
    }


    /**
     * The first call creates TtsUtil and speaks at once. Later calls stop any current speech and
     * speak the new text 500 ms later on the handler's thread, so handler must already be set.
     */
    protected void playTts(final String ttsString) {
        LogUtil.i(" ttsString:" + ttsString);
        if (ttsUtil == null) {
            ttsUtil = new TtsUtil();
            ttsUtil.setHandler(handler);
            ttsUtil.playTts(ttsString);
        } else {
            if (ttsUtil.isPlaying()) {
                ttsUtil.stopSpeaking();
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ttsUtil.playTts(ttsString);
                }
            }, 500);
        }
    }

    /**
     * Same as above, but the tag travels with the request; the subclass switches on
     * PLAY_COMPLETE's arg1 using the same values it passes here.
     */
    protected void playTts(final int tag, final String ttsString) {
        LogUtil.i(" ttsString:" + ttsString);
        if (ttsUtil == null) {
            ttsUtil = new TtsUtil();
            ttsUtil.setHandler(handler);
            ttsUtil.playTts(tag, ttsString);
        } else {
            if (ttsUtil.isPlaying()) {
                ttsUtil.stopSpeaking();
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ttsUtil.playTts(tag, ttsString);
                }
            }, 500);
        }
    }

    public void  stopTts(){
        if (ttsUtil != null ){
            ttsUtil.stopSpeaking();
        }
    }

    protected void playWav(int tag, final String url) {
        // Unlike the other playback methods, this one does not create TtsUtil, so nothing plays
        // before some earlier call has created it.
        if (ttsUtil != null) {
            ttsUtil.playAsset(tag, url);
        }
    }

    protected void playUrl(final String url) {
        if (ttsUtil == null) {
            ttsUtil = new TtsUtil();
            ttsUtil.setHandler(handler);
            ttsUtil.playUrl(url);
        } else {
            if (ttsUtil.isPlaying()) {
                ttsUtil.stopSpeaking();
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ttsUtil.playUrl(url);
                }
            }, 500);
        }
    }

    protected void playDi() {
        // 音量键控制媒体音量
        if (getActivity() != null && getActivity().getResources() != null){
            getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            // Creates TtsUtil without speaking, so the beep can be the first sound.
            if (ttsUtil == null){
                ttsUtil = new TtsUtil();
                ttsUtil.setHandler(handler);
            }
            ttsUtil.playDi();
        }
    }

    @SuppressLint("HandlerLeak")
    protected void startBaiduAsr(String recordPath) {
        //设置start input 参数
        params.put("vad.endpoint-timeout", "2000");
        params.put("accept-audio-volume", "false"); // 不需要获取音量
        params.put("accept-audio-data", "true");
        params.put("outfile", recordPath);
        LogUtil.i("设置的start输入参数：" + params);
        Handler autoCheckHandler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    AutoCheck autoCheck = (AutoCheck) msg.obj;
                    synchronized (autoCheck) {
                    }
                }
            }

        };
        // 检查识别参数配置
        new AutoCheck(getActivity(), autoCheckHandler, false).checkAsr(params);
        // The recognizer and its listener are created once and reused for every later item, all
        // reporting to the same handler.
        if (myRecognizer == null) {
            IRecogListener listener = new BaiduAsrListener(handler);
            myRecognizer = new MyRecognizer(getActivity(), listener);
        }
        myRecognizer.start(params);
    }

    protected void stopBaiduAsr() {
        // stop and cancel are skipped until the recognizer reports it has initialized; release is
        // not guarded that way.
        if (myRecognizer != null && myRecognizer.getInited()) {
            myRecognizer.stop();
        }
    }

    protected void cancelBaiduAsr() {
        if (myRecognizer != null && myRecognizer.getInited()) {
            myRecognizer.cancel();
        }
    }

    public void realeaseBaiduAsr(){
        if (myRecognizer != null ){
            myRecognizer.release();
        }
    }

    //上传答案
    protected void uploadAnswer(PaperAnswer answerInfo) {
        // The response is not inspected; the answer is sent once, with no retry here.
        PaperTaskManager.newInstance().paperAnswer(answerInfo, new HttpRequestCallback<ResponseBody<String>>() {
            @Override
            public void onSuccess(ResponseBody<String> stringResponseBody) {
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        });
    }


    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.i("tag-onStop()");
    }

    @Override
    public void onPause() {
        LogUtil.i("tag-onPause()");
        super.onPause();
    }

    public void setFlag(String fragmentTag) {
        // The fragment tag must be a decimal integer string, or parseInt throws
        // NumberFormatException.
        this.flag = Integer.parseInt(fragmentTag);
    }
}
