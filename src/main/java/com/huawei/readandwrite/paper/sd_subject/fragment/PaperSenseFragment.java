/*
 * Runs a read-aloud question type: items come in groups, each is spoken by text-to-speech and
 * followed by a beep. The child's speech is then recorded and recognized for up to five seconds
 * and compared with the item's expected answer. groups_index and subject_index mark the current
 * item; resetData loads it and onViewClicked advances them. Audio and recognizer events arrive as
 * messages on SenseHandler. Its PLAY_COMPLETE branch chains the next prompt by the tag given to
 * playTts, and its DI_COMPLETE branch starts recording. Items with state -1 allow a retry and are
 * never uploaded; other items are scored once and submitted with their recording.
 */
package com.huawei.readandwrite.paper.sd_subject.fragment;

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

public class PaperSenseFragment extends SubjectFragment {
    @BindView(R.id.teacher_read)
    ImageView iv_teacherRead;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.iv_laba)
    ImageView ivLaba;
    @BindView(R.id.gif_countdown)
    ImageView gifCountdown;
    @BindView(R.id.tv_toast)
    TextView toastText;
    @BindView(R.id.rpb_count_down)
    RoundProgressBar rpb_countDown;
    @BindView(R.id.iv_next)
    Button ivNext;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    /**
     * Set when recording starts in restartCountDown; updataPaperAnswer subtracts it from the
     * current time to get the answer duration.
     */
    private long startTime = 0;
    private String guideLanguageText = "";
    private String readAnswer = "";
    /**
     * Counts consecutive wrong tries on the current item; it is cleared on a correct answer and
     * whenever resetData loads an item, and only the state -1 path reads it.
     */
    private int wrongTotal;
    /**
     * Set in onPause and cleared only when resetData loads an item; while true, restartCountDown
     * does nothing and SPEECH_COMPLETE results are dropped.
     */
    private boolean isOnpause = false;
    /**
     * True once an answer was recognized or the timer ran out; it makes resetData only re-enable
     * Next instead of reloading, and onViewClicked clears it before advancing.
     */
    private Boolean is_speech_complete = false;
    private int groups_index = 0;
    private int groups_index_max = 0;
    private int subject_index = 0;
    private int subject_index_max = 0;

    private TimeCount timeCount;
    private Animation rightAnimation;
    private SenseHandler mHandler;
    private AnimationDrawable exampleAnimnLaba, exampleAnimnChild, exampleAnimnTeacher;
    private List<Subject_PingYin.SubjectGroupsBean> subjectGroupsBeanList;
    private List<Subject_PingYin.SubjectEntitiesBean> subjectEntities;
    private Subject_PingYin.SubjectEntitiesBean subjectEntitiesBean;
    private PaperAnswer paperAnswer;
    private long answerTime;
    private String mideaFileName;
    private int subjectId;
    private int subjectGroupId;
    /**
     * Copied from the current item in resetData: -1 selects the retry path, values up to 0 switch
     * on the pinyin comparison, and values above 0 fire nextSubject when advancing.
     */
    private int state;
    /**
     * Stays true until the first item whose state is not -1 loads; that item is preceded by the
     * fixed introduction.
     */
    boolean state1 = true;

    @Override
    protected int getContentViewId() {
        LogUtil.i("getContentViewId");
        return R.layout.fragment_sense;
    }

    @Override
    public void init() {
        exampleAnimnLaba = (AnimationDrawable) ivLaba.getDrawable();
        paperAnswer = new PaperAnswer();
        timeCount = new TimeCount(5000, 1000);
        // The handler must be registered before resetData runs, because resetData calls playTts
        // and the base class hands this handler to TtsUtil when it first creates it.
        mHandler = new SenseHandler(this);
        setBaseHandler(mHandler);
        initData();
        resetData();
    }

    private void initData() {
        Subject_PingYin subject_read = subPaperEntity.getSubjectData().getSubject_pingYin();
        subjectGroupsBeanList = subject_read.getSubjectGroups();
        // Holds the last valid group index; resetData reads get(groups_index) directly, so at
        // least one group is needed.
        groups_index_max = subjectGroupsBeanList.size() -1;
    }

    @Override
    public void resetData() {
        // A second call after an answer or timeout only re-enables Next and keeps the loaded item;
        // the else branch loads the item at groups_index and subject_index.
        if (is_speech_complete) {
            ivNext.setEnabled(true);
        } else {
            wrongTotal = 0;
            isOnpause = false;
            ivNext.setEnabled(false);
            iv_right.setVisibility(View.GONE);
            subjectGroupId = subjectGroupsBeanList.get(groups_index).getGroup();
            subjectEntities = subjectGroupsBeanList.get(groups_index).getSubjectEntities();
            subject_index_max = subjectEntities.size() - 1;
            LogUtil.i("tag-groups_index_max："+groups_index_max+";groups_index :"+groups_index+
                    ";subject_index_max :"+subject_index_max+"；subject_index :"+subject_index);
            guideLanguageText = subPaperEntity.getSubjectTypeEntity().getGuideLanguageText();
            subjectEntitiesBean = subjectEntities.get(subject_index);
            subjectId = subjectEntities.get(subject_index).getId();
            state = subjectEntities.get(subject_index).getState();

            // For state -1, showToastDialog2 calls closeToastDialog at once, which speaks the
            // guide text with tag 6. That completion speaks the test tips with tag 4, the tag 4
            // completion reads the item with tag 1, and tag 1 ends in the beep.
            if (state == -1) {
                hideOptions();
                showToastDialog2();
            } else {
                iv_bg.setBackgroundResource(R.drawable.shape_subject_bg);
                showaOptions();
                if (state1){
                    playTts(4, "下面进入正式答题阶段，加油哦");
                    state1 = false;
                }else {
                    // Tag 2 completion goes straight to the beep, so these items are read once
                    // with no introduction.
                    playTts(2, subjectEntities.get(subject_index).getSubjectText());
                }
            }

        }
    }

    @Override
    public void closeToastDialog() {
        showaOptions();
        playTts(6, guideLanguageText);
    }

    @Override
    public void hideOptions() {
        iv_bg.setBackgroundResource(R.drawable.shape_subject_bg_green);
        iv_teacherRead.setVisibility(View.GONE);
    }

    @Override
    public void showaOptions() {
        iv_teacherRead.setVisibility(View.VISIBLE);
    }

    /**
     * 结束录音，判断答案
     */
    private void speechComplete() {
        // Stopping the timer first keeps its onFinish from firing later for an item that is
        // already answered.
        timeCount.cancel();
        rpb_countDown.setVisibility(View.GONE);
        stopBaiduAsr();
        String rightReadAnswer = subjectEntities.get(subject_index).getAnswer();
        // flag is parsed from the fragment tag by setFlag; only the values 8 and 9 take part in
        // the pinyin step.
        switch (flag) {
            case 8:
            case 9:
                //state <= 0 时把作答和答案都转成带声调的拼音再比较
                LogUtil.i("tag-readAnswer:" + readAnswer + ";rightanswer: " + rightReadAnswer);
                // Both strings become tone-marked pinyin with no separator, so two different
                // characters sharing the same toned reading compare equal; otherwise the raw
                // recognized text must match the answer exactly.
                if (state <= 0) {
                    readAnswer = PinyinHelper.convertToPinyinString(readAnswer, "", PinyinFormat.WITH_TONE_MARK);
                    rightReadAnswer = PinyinHelper.convertToPinyinString(rightReadAnswer, "", PinyinFormat.WITH_TONE_MARK);
                }
                LogUtil.i("tag-readAnswer:" + readAnswer + ";rightanswer: " + rightReadAnswer);
                break;
            default:
                break;
        }
        int score;
        if (readAnswer.equals(rightReadAnswer)) {
            score = 1;
            wrongTotal = 0;
        } else {
            score = 0;
            wrongTotal++;
        }
        // State -1 trace: the first wrong answer sets wrongTotal to 1, disables Next and speaks
        // the retry prompt with tag 4, whose completion rereads the item and beeps, so recording
        // restarts. The second wrong answer sets it to 2 and enables Next with no further prompt.
        if (state == -1) {
            if (score == 1) {
                rightAnimation();
                ivNext.setEnabled(true);
            } else {
                if (wrongTotal == 1) {
                    ivNext.setEnabled(false);
                    playTts(4, "回答错误，请重新回答");
                } else if(wrongTotal >= 2){
                    ivNext.setEnabled(true);
                }
            }
        } else {
            // Items with any other state get one attempt, submitted whatever the score.
            updataPaperAnswer();
            ivNext.setEnabled(true);
        }

    }

    private void updataPaperAnswer() {
        answerTime = System.currentTimeMillis();
        // Whole seconds, truncated: started at 10000 ms and answered at 13700 ms gives 3.
        int time = (int) ((answerTime - startTime) / 1000);
        paperAnswer.setTaskId(taskId);
        paperAnswer.setSubjectType(subPaperEntity.getSubjectTypeEntity().getId());
        paperAnswer.setSubjectId(subjectId);
        paperAnswer.setSubjectGroup(subjectGroupId);
        paperAnswer.setAnswerText(readAnswer);
        paperAnswer.setDuration(time);
        // paperAnswer is reused across items, so the voice field is cleared to keep a previous
        // item's value from carrying over.
        paperAnswer.setAnswerVoice("");
        final File file = new File(mideaFileName);
        LogUtil.i("filename:" + file.getAbsolutePath());
        if (file.exists()) {
            // The answer is submitted from onFinish after the local recording is deleted, carrying
            // whatever onSuccess stored in answerVoice.
            FileManager.uploadFile(file, new HttpRequestCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    paperAnswer.setAnswerVoice(s);
                }

                @Override
                public void onFinish() {
                    FileUtil.delete(file.getPath());
                    uploadAnswer(paperAnswer);
                }
            });
        } else {
            uploadAnswer(paperAnswer);
        }
    }

    @OnClick(R.id.iv_next)
    public void onViewClicked(View view) {
        // Clicks are ignored without a network connection or when isFastClick reports a repeat.
        if (SysUtil.isNetAvailable() && !isFastClick()) {
            cancelBaiduAsr();
            // With three items in a group (subject_index_max 2), indexes 0 and 1 step forward. At
            // 2 the next group starts at item 0. After the last item of the last group,
            // listner.nextQuestion is called and the indexes stay put.
            if (subject_index < subject_index_max) {
                if (nextSubjectListner != null && state > 0) {
                    nextSubjectListner.nextSubject();
                }
                // Cleared before resetData so that it takes the loading branch instead of only
                // re-enabling Next.
                is_speech_complete = false;
                subject_index++;
                resetData();
            } else if (groups_index < groups_index_max) {
                if (nextSubjectListner != null && state > 0) {
                    nextSubjectListner.nextSubject();
                }
                is_speech_complete = false;
                subject_index = 0;
                groups_index++;
                resetData();
            } else {
                LogUtil.i("tag-下一题型-");
                if (listner != null) {
                    listner.nextQuestion();
                }
            }
            // Hides the check mark at once instead of waiting for the delayed RIGHT_TO_GONE from
            // the answer animation.
            mHandler.sendEmptyMessage(Constants.RIGHT_TO_GONE);
        }
    }

    private void restartCountDown() {
        if (!isOnpause && rpb_countDown != null) {
            startTime = System.currentTimeMillis();
            rpb_countDown.setVisibility(View.VISIBLE);
            // A maximum of 5 matches the five-second TimeCount, which reports whole seconds left.
            rpb_countDown.setMax(5);
            int taskId = 0;
            int subtaskId = 0;
            // The local taskId and subtaskId are both 0, so an item with id 12 records to external
            // storage at /msc/iat0-0-12.pcm.
            mideaFileName = Environment.getExternalStorageDirectory() + "/msc/iat" + taskId + "-" + subtaskId + "-"
                    + subjectEntities.get(subject_index).getId() + ".pcm";
            startBaiduAsr(mideaFileName);
            timeCount.start();
        }
    }


    private void rightAnimation() {
        // Tag 7 completion has no follow-up in SenseHandler, so no beep or new recording follows
        // the praise.
        playTts(7, "恭喜您，答对了");
        LogUtil.i("rightAnimation  ");
        iv_right.setVisibility(View.VISIBLE);
        rightAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_baike_show);
        iv_right.startAnimation(rightAnimation);
        rightAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                LogUtil.i("onAnimationStart");
                iv_right.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtil.i("nAnimationEnd");
                // The check mark stays 1.5 seconds after the animation ends, then SenseHandler
                // hides it.
                mHandler.sendEmptyMessageDelayed(Constants.RIGHT_TO_GONE, 1500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void animnLaba() {
        // Stopping first restarts the loop from its first frame; it keeps looping until stopLaba
        // sets one-shot.
        exampleAnimnLaba.stop();
        exampleAnimnLaba.setOneShot(false);
        exampleAnimnLaba.start();
        teacherSpeak();
    }

    private void stopLaba() {
        // Setting one-shot on a running AnimationDrawable lets the current pass finish and halt on
        // its last frame instead of cutting it off.
        exampleAnimnLaba.setOneShot(true);
        teacherStop();
    }

    /**
     * The teacher and child animations share iv_teacherRead, so each swaps the image resource and
     * takes the new drawable before restarting it.
     */
    private void teacherSpeak() {
        if (iv_teacherRead != null) {
            iv_teacherRead.setImageResource(R.drawable.teacher_read);
            exampleAnimnTeacher = (AnimationDrawable) iv_teacherRead.getDrawable();
            exampleAnimnTeacher.stop();
            exampleAnimnTeacher.setOneShot(false);
            exampleAnimnTeacher.start();
        }
    }

    private void teacherStop() {
        if (exampleAnimnTeacher != null) {
            exampleAnimnTeacher.setOneShot(true);
        }
    }

    private void childSpeak() {
        iv_teacherRead.setImageResource(R.drawable.child_read);
        exampleAnimnChild = (AnimationDrawable) iv_teacherRead.getDrawable();
        exampleAnimnChild.stop();
        exampleAnimnChild.setOneShot(false);
        exampleAnimnChild.start();
    }

    private void childStop() {
        if (exampleAnimnChild != null) {
            exampleAnimnChild.setOneShot(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i("onPause");
        // Stops speech, animation, timer and recording; isOnpause then blocks recording and
        // ignores results until resetData loads another item.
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
        LogUtil.i("onDestroy");
        realeaseBaiduAsr();
    }

    /**
     * Holds the fragment weakly so that pending delayed messages, such as RIGHT_TO_GONE after 1500
     * ms, do not keep it alive; messages arriving after it is collected are dropped.
     */
    private static final class SenseHandler extends Handler {


        private final WeakReference<PaperSenseFragment> fragment;

        private SenseHandler(PaperSenseFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PaperSenseFragment fragmentSense = fragment.get();
            if (fragmentSense != null) {
                switch (msg.what) {
                    case TtsUtil.PLAY_START:
                        LogUtil.i("PLAY_START");
                        fragmentSense.animnLaba();
                        break;
                    case TtsUtil.PLAY_COMPLETE:
                        LogUtil.i("PLAY_COMPLETE");
                        fragmentSense.stopLaba();
                        // arg1 carries the tag that was passed to playTts, and it picks the next
                        // step of the prompt chain.
                        int tag = msg.arg1;
                        switch (tag) {
                            case 7:
                                break;
                            case 6:
                                fragmentSense.playTts(4, fragmentSense.getString(R.string.test_tips));
                                break;
                            case 1:
                            case 2:
                                fragmentSense.playDi();
                                break;
                            case 4:
                                // Reads the item loaded by resetData, so a retry prompt or
                                // introduction is followed by the current item's text.
                                fragmentSense.playTts(1, fragmentSense.subjectEntitiesBean.getSubjectText());
                                break;
                            default:
                                fragmentSense.playDi();
                                break;
                        }
                        break;
                    case Constants.SPEECH_COMPLETE:
                        LogUtil.i("SPEECH_COMPLETE");
                        if (!fragmentSense.isOnpause) {
                            fragmentSense.is_speech_complete = true;
                            // msg.obj is the recognized text and must be non-null here.
                            fragmentSense.readAnswer = msg.obj.toString();
                            fragmentSense.speechComplete();
                        }
                        break;
                    case Constants.CHILD_SPEAKING:
                        LogUtil.i("CHILD_SPEAKING");
                        fragmentSense.childSpeak();
                        break;
                    case Constants.CHILD_SILENCE:
                        LogUtil.i("CHILD_SILENCE");
                        fragmentSense.childStop();
                        break;
                    case TtsUtil.DI_COMPLETE:
                        LogUtil.i("DI_COMPLETE");
                        fragmentSense.stopLaba();
                        // Recording starts only after the beep finishes, so the prompt and beep
                        // are not captured.
                        fragmentSense.restartCountDown();
                        break;
                    case Constants.RIGHT_TO_GONE:
                        if (fragmentSense.iv_right != null) {
                            fragmentSense.iv_right.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: 4999 ms left shows 4, so the bar counts down 4, 3, 2, 1
            // after the start.
            int progress = new Long(millisUntilFinished).intValue() / 1000;
            LogUtil.i("progress: " + progress);
            if (rpb_countDown != null) {
                rpb_countDown.setProgress(progress);
            }
        }

        @Override
        public void onFinish() {
            // A timeout counts as complete: Next is enabled and recording stops, but this path
            // neither scores nor uploads.
            is_speech_complete = true;
            LogUtil.i("countdown onFinish");
            ivNext.setEnabled(true);
            rpb_countDown.setVisibility(View.GONE);
            stopBaiduAsr();
        }
    }
}
