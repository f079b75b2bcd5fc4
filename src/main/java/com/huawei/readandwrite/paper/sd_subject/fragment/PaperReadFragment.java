/*
 * Runs one read-aloud question type: it walks the groups of subjects in the paper's pinyin data,
 * shows each subject's text and listens to the child reading it. Control moves through events.
 * resetData shows a subject and starts a prompt, ReadHandler chains the end of the prompt to the
 * di sound, and the end of the di starts recognition and a 5-second TimeCount. SPEECH_COMPLETE
 * then hands the recognized text to speechComplete for scoring. Test subjects (state -1) give
 * feedback and allow a retry, while formal ones upload the answer. The Next button calls toNext,
 * which moves to the next subject, then the next group, then the next question type.
 */
package com.huawei.readandwrite.paper.sd_subject.fragment;

import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.base.BaseApplication;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.app.Constants;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.manager.FileManager;
import com.huawei.readandwrite.model.answer.PaperAnswer;
import com.huawei.readandwrite.model.subject.SubjectsType.Subject_PingYin;
import com.huawei.readandwrite.paper.utils.TtsUtil;
import com.huawei.readandwrite.utils.FileUtil;
import com.huawei.readandwrite.utils.SysUtil;
import com.huawei.readandwrite.view.RoundProgressBar;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import opensource.jpinyin.PinyinFormat;
import opensource.jpinyin.PinyinHelper;

/**
 * Takes flag, listner, nextSubjectListner, subPaperEntity, taskId and the speech and recognition
 * calls from SubjectFragment. init must run before resetData, because it builds the timer, handler
 * and answer object that later steps use.
 */
public class PaperReadFragment extends SubjectFragment {
    @BindView(R.id.option_read)
    TextView option_read;
    @BindView(R.id.iv_laba)
    ImageView ivLaba;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.rpb_count_down)
    RoundProgressBar rpb_countDown;
    @BindView(R.id.gif_countdown)
    ImageView gifCountdown;
    @BindView(R.id.option_read_two)
    TextView option_read_two;
    @BindView(R.id.option_read_three)
    TextView option_read_three;
    @BindView(R.id.iv_next)
    Button ivNext;
    @BindView(R.id.tv_toast)
    TextView toastText;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;

    /**
     * Set when recognition starts in restartCountDown; uploadFile subtracts it from the submit
     * time to get the duration in whole seconds.
     */
    private long startTime = 0L;      //开始时间
    private TimeCount timeCount;      //计时
    /**
     * True from onPause until resetData clears it. While it is true, restartCountDown starts
     * nothing and SPEECH_COMPLETE results are dropped.
     */
    private boolean isOnpause = false;
    private String guideLanguageText = "";
    /**
     * Recognized text from the last SPEECH_COMPLETE; speechComplete may replace it with its pinyin
     * form before it is compared and uploaded.
     */
    private String readAnswer = "";
    private String title;
    /**
     * Trimmed answer of the current subject, set anew in resetData; speechComplete may convert it
     * to pinyin in place.
     */
    private String rightReadAnswer;
    /**
     * Recording path built for each attempt in restartCountDown and read back by uploadFile.
     */
    private String mideaFileName;
    private ReadHandler mHandler;

    private Animation rightAnimation;
    private AnimationDrawable exampleAnimnLaba;  //持续声音动画

    /**
     * Set by SPEECH_COMPLETE and cleared only in toNext. While it is set, resetData only
     * re-enables Next and does not set up the subject again.
     */
    private Boolean is_speech_complete = false;  //是否已完成作答

    private List<Subject_PingYin.SubjectGroupsBean> subjectGroupsBeanList;
    private List<Subject_PingYin.SubjectEntitiesBean> subjectEntities;

    private int subjectId, subjectGroupId; //题目id ，组id

    /**
     * subject_index within the group at groups_index forms the cursor. Both maxima are the list
     * size minus one, so -1 means an empty list.
     */
    private int groups_index = 0;//组 索引
    private int groups_index_max = 0;//组 最大索引
    private int subject_index = 0;//题目 索引
    private int subject_index_max = 0;//题目 最大索引
    private int state; //-1 测试题  , 其它 正式题
    private long answerTime;
    /**
     * True until the first formal subject is shown. That subject gets the spoken announcement, and
     * later formal subjects go straight to the di.
     */
    boolean state1 = true;
    /**
     * Count of wrong answers in a row on the current subject; it is reset by a right answer and
     * whenever a subject is set up.
     */
    private int wrongTotal = 0;
    /**
     * A single instance created in init; each formal submission overwrites its fields.
     */
    private PaperAnswer paperAnswer;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_paper_read;
    }

    @Override
    public void init() {
        Typeface typeface = Typeface.createFromAsset(BaseApplication.getInstance().getAssets(), "fonts/kaiti.ttf");
        option_read.setTypeface(typeface);
        option_read_two.setTypeface(typeface);
        option_read_three.setTypeface(typeface);
        exampleAnimnLaba = (AnimationDrawable) ivLaba.getDrawable();
        paperAnswer = new PaperAnswer();
        // 5 seconds in all with a tick each second, which matches the ring maximum of 5 set in
        // restartCountDown.
        timeCount = new TimeCount(5 * 1000, 1 * 1000); //倒计时时间
        // The handler must exist before resetData runs, because resetData starts playback whose
        // events ReadHandler handles.
        mHandler = new ReadHandler(this); //初始化hadnler
        setBaseHandler(mHandler);
        // initData must come first, since resetData reads the group list and the maximum that it
        // sets.
        initData();
        resetData();
    }

    private void initData() {
        Subject_PingYin pinyin = subPaperEntity.getSubjectData().getSubject_pingYin();
        subjectGroupsBeanList = pinyin.getSubjectGroups();
        // An empty group list gives -1 here, and resetData treats that as nothing to ask.
        groups_index_max = subjectGroupsBeanList.size() - 1;
        guideLanguageText = subPaperEntity.getSubjectTypeEntity().getGuideLanguageText();
    }

    @Override
    public void resetData() {
        LogUtil.i("tag-is_speech_complete:" + is_speech_complete);
        // After an answer has arrived for the current subject, a second call only unlocks Next, so
        // the subject is not asked again.
        if (is_speech_complete){
            ivNext.setEnabled(true);  //下一题可以点击
            return;
        }
        // A fresh subject resets the wrong count, the pause flag, the Next button and the tick
        // mark.
        wrongTotal = 0;
        isOnpause = false;
        ivNext.setEnabled(false);  //下一题置灰
        iv_right.setVisibility(View.GONE); //正确

        // With no group at all, as with an empty group, the next question type follows.
        if (groups_index_max < 0) {
            if (listner != null) {
                listner.nextQuestion();
            }
            return;
        }
        // For example, with groups of sizes 2 and 1 the cursor visits (0,0), (0,1) and (1,0), and
        // toNext then moves on to the next question type.
        subjectGroupId = subjectGroupsBeanList.get(groups_index).getGroup();
        subjectEntities = subjectGroupsBeanList.get(groups_index).getSubjectEntities();
        subject_index_max = subjectEntities.size() - 1;

        if (subject_index_max < 0) {
            if (listner != null) {
                listner.nextQuestion();
            }
            return;
        }
        LogUtil.i("tag-groups_index_max：" + groups_index_max + ";groups_index :" + groups_index + ";subject_index_max :" + subject_index_max + "；subject_index :" + subject_index);
        //显示题目内容
        title = subjectEntities.get(subject_index).getSubjectText().trim();
        rightReadAnswer = subjectEntities.get(subject_index).getAnswer().trim();//正确答案
        subjectId = subjectEntities.get(subject_index).getId();
        state = subjectEntities.get(subject_index).getState(); //-1 测试题  其它 正式题

        LogUtil.i("tag-title:" + title + ";subject_index:" + subject_index);
        LogUtil.i("tag-flag:" + flag);
        LogUtil.i("tag-state:" + state);
        // option_read always gets the text. The switch also fills the view for flag 4 or 5, and
        // showaOptions makes only that flag's view visible. Any other flag leaves the text in
        // option_read but shows no view.
        option_read.setText(title);

        switch (flag) {
            case 3:
                option_read.setText(title);
                break;
            case 4:
                option_read_two.setText(title);
                break;
            case 5:
                option_read_three.setText(title);
                break;
        }

        // A test subject gets the green background and the toast dialog. Closing the dialog calls
        // closeToastDialog, which starts the guide-text chain.
        if (state == -1) {
            hideOptions();
            showToastDialog2();
        } else {
            iv_bg.setBackgroundResource(R.drawable.shape_subject_bg);
            showaOptions();
            // Tag 1 leads on to the di once the announcement ends, so both branches end in the
            // countdown.
            if (state1) {
                playTts(1, "下面进入正式答题阶段，加油哦");
                state1 = false;
            } else {
                playDi();
            }
        }
    }

    @Override
    public void hideOptions() {
        iv_bg.setBackgroundResource(R.drawable.shape_subject_bg_green);
    }

    @Override
    public void closeToastDialog() {
        LogUtil.i("开始测试");
        showaOptions();
        // Tag 6 makes PLAY_COMPLETE go on to the test tips, then the di, then the countdown.
        playTts(6, guideLanguageText);
    }

    @Override
    public void showaOptions() {
        switch (flag) {
            case 3:
                option_read.setVisibility(View.VISIBLE);
                break;
            case 4:
                option_read_two.setVisibility(View.VISIBLE);
                break;
            case 5:
                option_read_three.setVisibility(View.VISIBLE);
                break;
        }
    }

    //回答回调
    private void speechComplete() {
        // The timer, ring and recognition are stopped before scoring, so nothing from the timer
        // acts on a subject that has been answered.
        timeCount.cancel();
        rpb_countDown.setVisibility(View.GONE);
        stopBaiduAsr();
        LogUtil.i("tag-readAnswer:" + readAnswer + ";rightanswer: " + rightReadAnswer);

        //比对答案;
        switch (flag) {
            // Flag 3 has no break, so it shares flag 4's tone-marked conversion, while flag 5
            // drops tones. Conversion happens only for state -1 or 0; a positive state compares
            // the raw trimmed text.
            case 3:
                //汉字转拼音的工具类
            case 4:
                if (state <= 0) {
                    readAnswer = PinyinHelper.convertToPinyinString(readAnswer, "", PinyinFormat.WITH_TONE_MARK);
                    rightReadAnswer = PinyinHelper.convertToPinyinString(rightReadAnswer, "", PinyinFormat.WITH_TONE_MARK);
                }
                break;
            case 5:
                //汉字转拼音的工具类
                if (state <= 0) {
                    readAnswer = PinyinHelper.convertToPinyinString(readAnswer, "", PinyinFormat.WITHOUT_TONE);
                    rightReadAnswer = PinyinHelper.convertToPinyinString(rightReadAnswer, "", PinyinFormat.WITHOUT_TONE);
                }
                break;
        }
        LogUtil.i("tag-readAnswer:" + readAnswer + ";rightanswer: " + rightReadAnswer);

        int score;
        // Exact string match after any conversion. For example, two characters with the same
        // syllable but different tones match only under flag 5.
        if (readAnswer.equals(rightReadAnswer)) {
            score = 1;
            wrongTotal = 0;
        } else {
            score = 0;
            wrongTotal++;
        }

        // Test subjects are never uploaded. A right answer plays the cheer and unlocks Next. A
        // first wrong answer keeps Next locked and speaks a retry prompt. From the second wrong
        // answer on, Next is unlocked.
        if (state == -1) {
            if (score == 1) {
                rightAnimation();
                ivNext.setEnabled(true);  //下一题可以点击

            } else {
                if (wrongTotal == 1) {
                    ivNext.setEnabled(false);  //下一题置灰
                    playTts("回答错误，请重新回答");
                } else if (wrongTotal >= 2) {
                    ivNext.setEnabled(true);  //下一题可以点击
                }

            }
        } else {
            //上传文字答案、朗读录音以及朗读时长
            uploadFile();
            ivNext.setEnabled(true);  //下一题可以点击
        }

    }


    @OnClick(R.id.iv_next)
    public void onViewClicked(View view) {
        // Without a network the click is ignored and nothing is shown.
        if (!SysUtil.isNetAvailable()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_next:
                // isFastClick filters repeated taps on top of the binding's own debouncing.
                if (!isFastClick()) {
                    toNext();
                }
                break;
        }
    }

    private void toNext() {
        // Moves on within the group first, then to subject 0 of the next group, and hands over to
        // listner once both are used up. nextSubjectListner is called only when the subject just
        // left has a positive state, so test and state-0 subjects are not reported.
        if (subject_index < subject_index_max) {
            if (nextSubjectListner != null && state > 0) {
                nextSubjectListner.nextSubject();
            }
            // Cleared before resetData, because otherwise its early return would keep the old
            // subject on screen.
            is_speech_complete = false;
            subject_index = subject_index + 1;
            resetData();
        } else {
            if (groups_index < groups_index_max) {
                if (nextSubjectListner != null && state > 0) {
                    nextSubjectListner.nextSubject();
                }
                is_speech_complete = false;
                subject_index = 0;
                groups_index = groups_index + 1;
                resetData();
            } else {
                LogUtil.i("tag-下一题型-");
                if (listner != null) {
                    listner.nextQuestion();
                }
            }
        }
        // RIGHT_TO_GONE hides the right-answer mark right away, so it does not carry over to the
        // next subject.
        mHandler.sendEmptyMessage(Constants.RIGHT_TO_GONE);
    }

    //上传文件
    private void uploadFile() {
        answerTime = System.currentTimeMillis();
        // Example: a start of 10000 ms and a submit at 13700 ms give 3, since integer division
        // truncates.
        int time = (int) ((answerTime - startTime) / 1000);
        paperAnswer.setTaskId(taskId);//作业id
        paperAnswer.setSubjectType(subPaperEntity.getSubjectTypeEntity().getId());//题型id
        paperAnswer.setSubjectId(subjectId); //题目id
        paperAnswer.setSubjectGroup(subjectGroupId); //题组id
        paperAnswer.setAnswerText(readAnswer);//文字答案
        paperAnswer.setDuration(time);//用时
        paperAnswer.setAnswerVoice("");
        File file = new File(mideaFileName);
        LogUtil.i("filename:" + file.getAbsolutePath());
        if (file.exists()) {
            // uploadAnswer() runs in onFinish, so the answer is sent whether or not the audio
            // upload succeeded. The voice field (cleared above) is only set on success, and the
            // local recording is deleted either way.
            FileManager.uploadFile(file, new HttpRequestCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    paperAnswer.setAnswerVoice(result);
                }

                @Override
                public void onFinish() {
                    FileUtil.delete(file.getPath());//删除缓存文件
                    uploadAnswer(paperAnswer);
                }
            });
        } else {
            // With no recording on disk, the text answer is sent with the empty voice field.
            uploadAnswer(paperAnswer);
        }
    }

    //重新开始倒计时
    private void restartCountDown() {
        // Does nothing while paused, so a di that ends after onPause does not start recording.
        if (!isOnpause) {
            startTime = System.currentTimeMillis();
            rpb_countDown.setVisibility(View.VISIBLE);
            // Matches the 5-second TimeCount, so the whole-second ticks count the ring down toward
            // zero.
            int maxTime = 5;
            rpb_countDown.setMax(maxTime);
            // The path is built from these locals, so it reads <external
            // storage>/msc/iat0-0-<subject id>.pcm, and a retry on the same subject uses the same
            // path.
            int taskId = 0;
            int subtaskId = 0;
            mideaFileName = Environment.getExternalStorageDirectory() + "/msc/iat"
                    + taskId + "-"
                    + subtaskId + "-"
                    + subjectEntities.get(subject_index).getId()
                    + ".pcm";
            startBaiduAsr(mideaFileName);
            timeCount.start();
        }
    }

    //答对动画
    private void rightAnimation() {
        // Tag 7 is the one PLAY_COMPLETE treats as the end of the chain, so no di or new countdown
        // follows the cheer.
        playTts(7, "恭喜您，答对了");
        LogUtil.i("rightAnimation  ");
        iv_right.setVisibility(View.VISIBLE);
        // A new animation is loaded on each call. Its listener hides the mark 1.5 seconds after it
        // ends, and toNext may hide the mark sooner.
        rightAnimation = AnimationUtils.loadAnimation(BaseApplication.getInstance(), R.anim.anim_baike_show);
        iv_right.startAnimation(rightAnimation);

        rightAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                LogUtil.i("onAnimationStart");
                iv_right.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtil.i("nAnimationEnd");
                mHandler.sendEmptyMessageDelayed(Constants.RIGHT_TO_GONE, 1500);
            }
        });


    }


    //喇叭动画
    private void animnLaba() {
        // Calling stop before start restarts the loop from the first frame, even when it is
        // already running.
        exampleAnimnLaba.stop();
        exampleAnimnLaba.setOneShot(false);
        exampleAnimnLaba.start();
    }

    private void stopLaba() {
        // The running pass ends on its last frame instead of being cut off in the middle.
        exampleAnimnLaba.setOneShot(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i("tag-onPause");
        // Stops speech, the speaker animation, the timer and recognition. resetData clears the
        // flag when it next sets up a subject.
        isOnpause = true;
        stopTts();
        stopLaba();
        timeCount.cancel();
        rpb_countDown.setVisibility(View.GONE);
        stopBaiduAsr();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i("tag-onDestroy");
        realeaseBaiduAsr();
    }

    /**
     * Static, with a weak reference, so queued messages such as the delayed RIGHT_TO_GONE do not
     * hold on to the fragment. Messages that arrive after it is gone are ignored.
     */
    private static final class ReadHandler extends Handler {

        private final WeakReference<PaperReadFragment> fragment;

        private ReadHandler(PaperReadFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PaperReadFragment fragmentRead = fragment.get();
            if (fragmentRead != null) {
                switch (msg.what) {
                    case TtsUtil.PLAY_START:  //开始播放语音
                        LogUtil.i("tag-PLAY_START");
                        fragmentRead.animnLaba();
                        break;
                    case TtsUtil.PLAY_COMPLETE: //语音播放完成
                        LogUtil.i("tag-PLAY_COMPLETE");
                        fragmentRead.stopLaba();
                        int tag = msg.arg1;
                        LogUtil.i("tag: " + tag);
                        // Chain after playback: the guide text (6) or tag 4 leads to the test tips
                        // with tag 1, then tags 1 and 2 lead to the di, whose completion
                        // (DI_COMPLETE) starts the countdown. Tag 7, the right-answer cheer, ends the chain.
                        if (tag == 6 || tag == 4) {
                            fragmentRead.playTts(1, fragmentRead.getString(R.string.test_tips));
                        } else if (tag == 1 || tag == 2) {
                            fragmentRead.playDi();
                        } else if (tag != 7) {
                            fragmentRead.playDi();
                        }
                        break;
                    case TtsUtil.DI_COMPLETE: //播放完di 开启计时
                        LogUtil.i("tag-DI_COMPLETE");
                        fragmentRead.stopLaba();
                        fragmentRead.restartCountDown();
                        break;
                    case Constants.SPEECH_COMPLETE://语音回调
                        LogUtil.i("tag-SPEECH_COMPLETE");
                        // A result that arrives while paused is dropped and is_speech_complete
                        // stays false.
                        if (!fragmentRead.isOnpause) {
                            fragmentRead.is_speech_complete = true;
                            fragmentRead.readAnswer = msg.obj.toString();
                            fragmentRead.speechComplete();

                        }
                        break;
                    case Constants.RIGHT_TO_GONE: //答对动画回调
                        // The view is null once the bindings are cleared, so a late message then
                        // does nothing.
                        if (fragmentRead.iv_right != null) {
                            fragmentRead.iv_right.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }
    }


    /**
     * An inner class, so its callbacks can reach the fragment's ring and recognition.
     */
    private class TimeCount extends CountDownTimer {
        /**
         * @param millisInFuture    表示以【毫秒为单位】倒计时的总数
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示【间隔多少】毫秒调用一次 onTick
         *                          例如： countDownInterval =1000 ; 表示每【1000】毫秒调用一次 onTick()
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        //    CountDownTimer 类  onTick()方法   每周期执行一次
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, truncated: 4999 ms gives 4 and 3400 ms gives 3.
            int progress = Long.valueOf(millisUntilFinished).intValue() / 1000;
            LogUtil.i("progress: " + progress);
            if (rpb_countDown != null) {
                rpb_countDown.setProgress(progress);
            }
        }

        //CountDownTimer 类  onFinish()方法   计时结束执行

        @Override
        public void onFinish() {
            LogUtil.i("tag-countdown onFinish");
            // When time runs out, the ring is hidden and recognition stops. Scoring happens only
            // if SPEECH_COMPLETE arrives.
            rpb_countDown.setVisibility(View.GONE);
            stopBaiduAsr();
        }
    }
}
