/*
 * Shared presenter logic for a question fragment reached through the InterFragBase view interface.
 * init connects the view to a ReadHandler, a BtnHandler and a BtnAnswerManger, then runs the
 * initData and resetData hooks. A button press records a flag in the manager. If the countdown has
 * finished, the flag is dispatched at once through BtnHandler; otherwise recognition is stopped
 * and ReadHandler dispatches the pending flag to the subclass's btnHandler when the
 * SPEECH_COMPLETE_XUNFEI result arrives. Playback-complete messages carry a tag in arg1 that
 * decides whether the timer restarts. Answers go up in two steps, the recording file and then the
 * answer record, and btnNext3 runs on success.
 */
package com.huawei.readandwrite.paper.test_subject.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.base.BaseApplication;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.app.Constants;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.manager.FileManager;
import com.huawei.readandwrite.model.answer.PaperAnswer;
import com.huawei.readandwrite.paper.test_subject.fragment.inter.InterFragBase;
import com.huawei.readandwrite.paper.utils.TtsUtil;
import com.huawei.readandwrite.utils.AudioRecordUtil;
import com.huawei.readandwrite.utils.FileUtil;
import com.huawei.readandwrite.utils.SysUtil;
import com.huawei.readandwrite.utils.ToastUtils;
import com.huawei.readandwrite.xunfei.result.Result;

import java.io.File;

public abstract class PaperFragmentPresenterBase<T extends InterFragBase> {
    /**
     * A single instance is created in init and kept for the presenter's lifetime; the subclass's
     * realizationAnswer fills it, and uploadFile and uploadAnswer send it.
     */
    public PaperAnswer paperAnswer;
    public T interFrag;
    public ReadHandler mHandler;
    public BtnHandler btnHandler;
    public BtnAnswerManger btnAnswerManger;
    /**
     * subjectReset takes the practice branch when this is -1 and the test branch for any other
     * value.
     */
    public int state; //课型状态 -1练习

    public boolean isOnpause = false;
    public String readAnswer = "";//语音识别答案
    /**
     * Set when the SPEECH_COMPLETE_XUNFEI message arrives; subclasses use it to work out how long
     * the answer took.
     */
    public long answerTime;
    public Result resultXunfei = null;
    /**
     * Makes the first test-mode subjectReset show the intro dialog instead of starting the timer;
     * it is cleared on that first call and nothing here sets it back.
     */
    private boolean state1 = true;  //是否第一次答题
    private boolean paperAswerIsComplete = false;//答卷是否已完成
    /**
     * Counts consecutive wrong answers on the current question and resets to 0 on a right one;
     * playResult uses wrongTotal == 1 to choose tag 9, which restarts the timer, over tag 7, which
     * does not.
     */
    public int wrongTotal = 0;  //同一题目语音评分 错误
    public int score = 0;   //同一题目语音评分 正确

    public String stringBuffer = "答题结果:null";//测试评测结果

    /**
     * Only a change to true notifies the view; passing false just stores the flag.
     */
    public void setPaperAswerIsComplete(boolean paperAswerIsComplete) {
        this.paperAswerIsComplete = paperAswerIsComplete;
        if (paperAswerIsComplete) {
            interFrag.paperComplete();
        }
    }

    /**
     * The view and handlers are in place before the subclass hooks initData and resetData run,
     * because those hooks use interFrag and, through subjectReset, the handlers.
     */
    public void init(T interAnswerActionFrag) {
        interFrag = interAnswerActionFrag;
        paperAnswer = new PaperAnswer();
        mHandler = new ReadHandler();
        btnHandler = new BtnHandler();
        btnAnswerManger = new BtnAnswerManger();
        interFrag.setBaseHandler(mHandler);
        initData();
        resetData();
    }


    public void initData() {
    }

    public void resetData() {
    }

    public void subjectReset(String guideLanguageText) {
        // Practice mode speaks the guide text plus a tip with tag 8, and ReadHandler starts the
        // timer when that playback completes.
        if (state == -1) {        //练习
            interFrag.setTextViewLanguage(guideLanguageText); //  温馨提示（国语）
            interFrag.setProgressTextView(View.GONE);
            interFrag.firstLanguage();
            interFrag.showaOptions(View.VISIBLE);
            interFrag.setBackgroundResource(R.drawable.shape_subject_bg_green);
            interFrag.playTts(8, guideLanguageText + BaseApplication.getInstance().getString(R.string.test_tips));        //温馨提示
            interFrag.setllWaterMarkVisible(View.GONE);
        } else {                  //测试
            interFrag.setllWaterMarkVisible(View.VISIBLE);
            // In test mode the first question shows a dialog and waits for closeToastDialog to
            // start the timer; later questions start it at once.
            if (state1) {
                state1 = false;
                interFrag.fristStartformal();
                interFrag.setBackgroundResource(R.drawable.shape_subject_bg);
                interFrag.showaOptions(View.GONE);
                interFrag.showToastDialog();
            } else {
                interFrag.twoplusNStartformal();
                StartRecording();
            }
        }
    }

    public void closeToastDialog() {
        // Starts the timer and sets BTN_REVIVE, so a speech result that arrives with no other
        // button pressed is dispatched as BTN_REVIVE.
        StartRecording();
        interFrag.showaOptions(View.VISIBLE);
        btnAnswerManger.setBtnRevive(true);
    }


    //	测试开始记录监听
    private void StartRecordingTest() {
        // Does the same as StartRecording: it only starts the view's countdown.
        interFrag.countDownTimerStart();        //开始计时
    }

    //	开始记录监听
    private void StartRecording() {
        interFrag.countDownTimerStart();    //开始计时
    }

    public void setisOnpause(boolean isOnpause) {
        this.isOnpause = isOnpause;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * 下一页
     */
    public void btnNext() {
        // The answer record is filled before anything else so that a later upload carries this
        // question's ids.
        realizationAnswer();
        // uploadFile and uploadAnswer re-enable the button when the network is down or the answer
        // upload fails.
        interFrag.setBtnNextEnable(false);
        btnAnswerManger.setBtnNext(true);
        // If the countdown has finished, the press is dispatched now; otherwise the flag stays set
        // and the SPEECH_COMPLETE_XUNFEI case below dispatches it once the result arrives.
        if (interFrag.isCountDownTimerFinish()) {
            btnHandler.sendEmptyMessage(btnAnswerManger.getBtnClick());
        } else {//计时没结束，说明录音没结束                  ,停止录音
            interFrag.stopBaiduAsr();       //	停止录音
        }

    }

    /**
     * 回答完毕 （取消|重新）
     */
    public void btnRevive() {
        // Only the flag is set here; the view's reviveAnswer does the visible reset, and the next
        // speech result is dispatched as BTN_REVIVE.
        btnAnswerManger.setBtnRevive(true);
        interFrag.reviveAnswer();
    }

    /**
     * 再听一遍 (录音)
     */
    public void btnLesten() {
        btnAnswerManger.setBtnLesten(true);
        // Same pattern as btnNext: dispatch now, or leave the flag for the SPEECH_COMPLETE_XUNFEI
        // result.
        if (interFrag.isCountDownTimerFinish()) {
            btnHandler.sendEmptyMessage(btnAnswerManger.getBtnClick());
        } else {//计时没结束，说明录音没结束                  ,停止录音
            interFrag.stopBaiduAsr();       //	停止录音
        }
    }

    /**
     * 听国语
     */
    public void btnLanguage() {
        btnAnswerManger.setBtnLanguage(true);
        if (interFrag.isCountDownTimerFinish()) {
            btnHandler.sendEmptyMessage(btnAnswerManger.getBtnClick());
        } else {
            interFrag.stopBaiduAsr();       //	停止录音
        }
    }

    /**
     * Receives a BTN_ code, or -1 when no button flag was set at dispatch time.
     */
    public abstract void btnHandler(int what);

    /**
     * Called first in btnNext to fill paperAnswer for the current question.
     */
    public abstract void realizationAnswer();

    public class BtnHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the thread of the Looper the handler was built on, which is the thread that
            // called init.
            btnHandler(msg.what);
        }
    }

    public void keyBackContinue() {
        // Clears every button flag, so the next speech result is dispatched as -1.
        btnAnswerManger.setBtnAll(false);
    }


    @SuppressLint("HandlerLeak")
    public class ReadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TtsUtil.PLAY_START:    //播放开始
                    LogUtil.i("tag-PLAY_START");
                    break;
                case TtsUtil.PLAY_COMPLETE:  //播放完毕
                    LogUtil.i("tag-PLAY_COMPLETE");
                    // arg1 is the tag passed to playTts. 6 starts the timer through
                    // StartRecordingTest and 7 leaves it stopped. 8 and 10 restore the option
                    // buttons, and 8 also starts the timer. 9 and any other tag start the timer.
                    int tag = msg.arg1;//播报标记
                    LogUtil.i("tag: " + tag);
                    if (tag == 6) {
                        StartRecordingTest();            //测试  开始录音
                    } else if (tag == 8) {
                        interFrag.stopLabaAndLanguage();
                        interFrag.showaOptions(View.VISIBLE);
                        StartRecording();              //测试  开始录音
                    } else if (tag == 10) {
                        interFrag.stopLabaAndLanguage();
                        interFrag.twoplusNLanguageEnd();
                        interFrag.showaOptions(View.VISIBLE);
                    } else if (tag == 7) {
                        // 播报结果后不再开始录音
                    } else if (tag == 9) {
                        StartRecording();            //测试  开始录音
                    } else {
                        StartRecording();            //开始录音
                    }
                    break;
                case Constants.SPEECH_COMPLETE:    //语音转换完成  即答题完毕
                    LogUtil.i("tag-SPEECH_COMPLETE");
                    // msg.obj must be non-null, because its toString() becomes the recognised text
                    // that speechComplete reads.
                    readAnswer = msg.obj.toString();//转换为String
                    speechComplete();
                    break;
                case Constants.SPEECH_COMPLETE_XUNFEI:    //讯飞转换完成  即答题完毕
                    LogUtil.e("tag-SPEECH_COMPLETE");
                    // The result is stored before the dispatch is queued, so btnHandler, and
                    // speechCompleteXunfei in a subclass's default case, can read it when the
                    // queued message runs.
                    resultXunfei = (Result) msg.obj;
                    interFrag.answerComplete(true);   //textView 答题完毕
                    answerTime = System.currentTimeMillis();
                    LogUtil.i("tag-btnAnswerManger.getBtnClick():" + btnAnswerManger.getBtnClick());
                    btnHandler.sendEmptyMessage(btnAnswerManger.getBtnClick());  //按当前按钮处理
                    // Cancelled before the queued btnHandler message is handled.
                    interFrag.countDownTimerCancel();
                    if (resultXunfei != null) {
                        // Scores are truncated to int for this log text only; a null result leaves
                        // the previous text in place.
                        stringBuffer = "答题结果:" +
                                "\n总分：" + (int) resultXunfei.total_score +
                                "\n声母和韵母正确率的得分: " + (int) resultXunfei.phone_score +
                                "\n声调正确率得分：" + (int) resultXunfei.tone_score;
                        LogUtil.e("tag-" + stringBuffer);
                        LogUtil.e("tag-" + resultXunfei.toString());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void speechComplete() {

    }

    public void speechCompleteXunfei() {
        if (resultXunfei != null) {
            // Here only a total of exactly 100 counts as right; PaperOneMinutePresenter overrides
            // this with a threshold above 80.
            if (resultXunfei.total_score == 100) {
                score = 1;
                wrongTotal = 0;
            } else {
                score = 0;
                wrongTotal++;
            }
            playResult(state);
        }
    }

    public void playResult(int state) {
        // Feedback is spoken only in practice mode, and only when nothing is playing, the timer is
        // cancelled and the screen is not paused; otherwise score and wrongTotal change without
        // any sound.
        if (state == -1 && !interFrag.isPlaying() &&
                !AudioRecordUtil.getRecordUtil().isPlaying() && interFrag.isCountDownTimerCancel() && !isOnpause) {
            if (score == 1) {
                interFrag.rightAnimation();
                LogUtil.i("tag-恭喜您，答对了");
                interFrag.playTts(7, "恭喜您，答对了");//播报一句
            } else {

                // The first wrong answer uses tag 9, so ReadHandler restarts the timer after the
                // prompt; later wrong answers use tag 7, which does not restart it.
                if (wrongTotal == 1) {
                    interFrag.playTts(9, "回答错误，请重新回答");//播报一句
                } else {
                    interFrag.playTts(7, "回答错误，请重新回答");//播报一句
                }
            }
        }
    }

    public void startSoundRecording() {

    }


    public void uploadFile(PaperAnswer paperAnswer, String mideaFileName) {
        // With no network, the button is re-enabled and nothing is sent; the loading dialog has
        // not been shown yet.
        if (!SysUtil.isNetAvailable()) {
            interFrag.setBtnNextEnable(true);
        } else {
            interFrag.showLoadingDialog();                      //loading
            //先上传录音，再上传试卷答案
            if (resultXunfei != null) {// 满分记1，否则记0
                // For example, a total of 100 gives 1 and a total of 80 gives 0.
                paperAnswer.setScore(resultXunfei.total_score / 100 == 1 ? 1 : 0);
            }
            // When the view's flag is 6, this replaces the 0 or 1 score with total_score / 100.
            if (resultXunfei != null && interFrag.getFlag() == 6) { //  这里评分百分比
                paperAnswer.setScore(resultXunfei.total_score / 100);
            }
            // With no recording file name, only the answer record is sent.
            if (mideaFileName == null) {
                uploadAnswer(paperAnswer);
                return;
            }
            File file = new File(mideaFileName);
            LogUtil.i("filename:" + file.getAbsolutePath());
            if (file.exists()) {         //录音
                //先上传试卷录音，成功后取得filename，再上传试卷答案
                FileManager.uploadFile(file, new HttpRequestCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        paperAnswer.setAnswerVoice(s);
                    }

                    @Override
                    public void onFinish() {
                        uploadAnswer(paperAnswer);
                        FileUtil.delete(mideaFileName);
                    }
                });
            } else {
                uploadAnswer(paperAnswer);
            }
        }
    }

    public void uploadAnswer(PaperAnswer paperAnswer) {
        //2.再上传试卷答案
        if (!SysUtil.isNetAvailable()) {
            interFrag.closeLoadingDialog();
            interFrag.setBtnNextEnable(true);
        } else {
            // On success the loading dialog closes and the subclass's btnNext3 moves on; on error
            // a toast is shown and the button is re-enabled so the user can retry.
            interFrag.uploadAnswer(paperAnswer, new HttpRequestCallback() {
                @Override
                public void onSuccess(Object response) {
                    interFrag.closeLoadingDialog();
                    btnNext3();
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    ToastUtils.showToast("答案提交失败,无法继续答题:" + throwable.toString());
                    interFrag.closeLoadingDialog();
                    interFrag.setBtnNextEnable(true);
                }
            });
        }
    }

    public abstract void btnNext3();

    public void onPause() {
        LogUtil.i("tag-PaperFragmentPresenterbase-onPause()" + 3);
        // Stops playback of the recorded answer; isOnpause is set separately through setisOnpause.
        AudioRecordUtil.getRecordUtil().stopPlayingRecord();
    }

    public void onDestroy() {
        LogUtil.i("tag-onDestroy");
        interFrag.realeaseBaiduAsr();   //释放资源
    }
}
