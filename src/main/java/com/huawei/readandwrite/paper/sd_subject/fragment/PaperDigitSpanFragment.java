/*
 * Runs a timed spoken-answer test: it speaks prompts, plays a beep, records the child for five
 * seconds, compares the recognized text with each item's answer, and uploads answers to scored
 * items. init loads the item groups, and resetData selects the current item from groups_index and
 * subject_index. Prompts are chained through DigitSpanHandler: each finished prompt's tag picks
 * the next prompt or the beep, and the beep's end starts recording in restartCountDown. A
 * recognized answer goes to speechComplete, and the Next button (onViewClicked) moves the indices
 * forward and calls resetData again. These steps share the index fields, wrongTotal,
 * is_speech_complete and isOnpause.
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
import com.huawei.readandwrite.utils.StringUtil;
import com.huawei.readandwrite.utils.SysUtil;
import com.huawei.readandwrite.view.RoundProgressBar;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * subPaperEntity, taskId, listner, nextSubjectListner, the TTS and recording calls, and
 * isFastClick come from SubjectFragment.
 */
public class PaperDigitSpanFragment extends SubjectFragment {

    @BindView(R.id.tv_toast)
    TextView toastText;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.iv_next)
    Button ivNext;
    @BindView(R.id.gif_countdown)
    ImageView gifCountdown;

    @BindView(R.id.rpb_count_down)
    RoundProgressBar rpb_countDown;
    /**
     * Created once in init and reused for every recording; it is started after the beep and
     * cancelled by speechComplete and onPause.
     */
    private TimeCount timeCount;
    /**
     * Set when recording starts, so uploadFile measures the answer duration from the beep, not
     * from the prompt.
     */
    private long startTime = 0;
    private PaperAnswer paperAnswer;
    private int number = 3;
    /**
     * Misses on the current item. It is cleared whenever resetData loads an item and on a correct
     * answer, so two misses in a row on one item reach 2.
     */
    private int wrongTotal = 0;
    private String guideLanguageText;
    private JSONObject guideLanguageText_job;
    /**
     * Bumped after each recording so every attempt, retries included, writes to its own file.
     */
    private int writenum = 1;
    /**
     * Guide text for the current stage, looked up in guideLanguageText_job by subjectGroup_index.
     */
    private String tips = "";
    @BindView(R.id.iv_laba)
    ImageView ivLaba;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.teacher_read)
    ImageView iv_teacherRead;

    private List<Subject_PingYin.SubjectGroupsBean> subjectGroupsBeanList;
    private List<Subject_PingYin.SubjectEntitiesBean> subjectEntities;
    private Subject_PingYin.SubjectEntitiesBean subjectEntitiesBean;

    /**
     * A value of -1 marks items that get spoken feedback and are never uploaded; any other value
     * is a scored item.
     */
    private int state;
    private String tipsDes;
    private int subjectGroup;
    private int subjectGroupId;

    private int subjectId;
    private String readAnswer = "";
    private long answerTime;
    private boolean isOnpause = false;
    private String mideaFileName;
    private AnimationDrawable exampleAnimnLaba;
    private AnimationDrawable exampleAnimnTeacher;
    private AnimationDrawable exampleAnimnChild;
    private Animation rightAnimation;
    private DigitSpanHandler mHandler;
    /**
     * When true, resetData only re-enables Next and keeps the current item, its counters and its
     * prompts untouched.
     */
    private Boolean is_speech_complete = false;
    private int subjectGroup_index = 0;//当前测试阶段序号
    private int groups_index = 0;//当前题组下标
    private int groups_index_max = 0;//题组最大下标
    /**
     * Position within the current group; subject_index_max is refreshed by resetData for each
     * group.
     */
    private int subject_index = 0;
    private int subject_index_max = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_sense;
    }

    @Override
    public void init() {
        exampleAnimnLaba = (AnimationDrawable) ivLaba.getDrawable();
        timeCount = new TimeCount(5 * 1000, 1000);
        paperAnswer = new PaperAnswer();
        mHandler = new DigitSpanHandler(this);
        setBaseHandler(mHandler);
        // initData must run first, because resetData reads subjectGroupsBeanList and
        // guideLanguageText_job.
        initData();
        resetData();
    }

    private void initData() {

        Subject_PingYin subject_read = subPaperEntity.getSubjectData().getSubject_pingYin();
        subjectGroupsBeanList = subject_read.getSubjectGroups();
        // At least one group is needed, since resetData reads group 0 right away.
        groups_index_max = subjectGroupsBeanList.size() - 1;
        guideLanguageText = subPaperEntity.getSubjectTypeEntity().getGuideLanguageText();
        try {
            // The guide text is parsed as a JSON object whose keys are stage indexes written as
            // strings, such as "0" and "1".
            guideLanguageText_job = new JSONObject(subPaperEntity.getSubjectTypeEntity().getGuideLanguageText());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resetData() {
        if (is_speech_complete) {
            ivNext.setEnabled(true);
        } else {
            wrongTotal = 0;
            isOnpause = false;
            ivNext.setEnabled(false);
            iv_right.setVisibility(View.GONE);
            // groups_index and subject_index must already be in range; onViewClicked only advances
            // them after checking the max values.
            subjectGroupId = subjectGroupsBeanList.get(groups_index).getGroup();
            subjectEntities = subjectGroupsBeanList.get(groups_index).getSubjectEntities();
            subject_index_max = subjectEntities.size() - 1;
            subjectEntitiesBean = subjectEntities.get(subject_index);
            subjectId = subjectEntities.get(subject_index).getId();
            subjectGroup = subjectEntitiesBean.getSubjectGroup();
            tipsDes = subjectEntitiesBean.getSubjectText();
            state = subjectEntitiesBean.getState();
            LogUtil.e("tag-subjectGroup:" + subjectGroup + ";tag-tipsDes:" + tipsDes);

            try {
                // The stage index becomes the key, so stage 1 reads "1". If the key is missing,
                // the exception is logged and tips keeps its previous value.
                tips = guideLanguageText_job.getString(subjectGroup_index + "");
                LogUtil.e("tag-guideLanguageText_job:" + tips);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // State -1 items start with the toast dialog and no spoken prompt. closeToastDialog
            // later plays tips with tag 6, which starts the prompt chain.
            if (state == -1) {
                hideOptions();
                showToastDialog2();
            } else {
                iv_bg.setBackgroundResource(R.drawable.shape_subject_bg);
                showaOptions();
                // state1 and state2 are one-shot flags. The first scored item overall, and the
                // first scored item in stage 1, get an announcement with tag 4, so the handler
                // then reads tipsDes as tag 1 and beeps. Every other item reads its text as tag 2,
                // which goes straight to the beep.
                if (state1) {
                    playTts(4, "下面进入正式答题阶段，加油哦");
                    state1 = false;
                } else if(subjectGroup_index==1) {
                    if(state2){
                        playTts(4, "下面进入正式答题阶段，加油哦");
                        state2 = false;
                    }else {
                        playTts(2, subjectEntities.get(subject_index).getSubjectText());
                    }
                }else {
                    playTts(2, subjectEntities.get(subject_index).getSubjectText());
                }
            }
        }
    }
    /**
     * Instance fields, so each new fragment plays both announcements again.
     */
    boolean state1=true;
    boolean state2=true;
    @Override
    public void hideOptions() {
        iv_bg.setBackgroundResource(R.drawable.shape_subject_bg_green);
        iv_teacherRead.setVisibility(View.GONE);

    }

    @Override
    public void showaOptions() {
        iv_teacherRead.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeToastDialog() {
        showaOptions();
        // Tag 6 runs the longest chain: tips, then test_tips as 4, then the item text as 1, then
        // the beep.
        playTts(6, tips);
    }

    /**
     * Called only from the SPEECH_COMPLETE message, and only while not paused. It stops the timer
     * and the recording before scoring.
     */
    private void speechComplete() {
//        停止倒计时
        timeCount.cancel();
        rpb_countDown.setVisibility(View.GONE);
        stopBaiduAsr();
        String rightReadAnswer = subjectEntitiesBean.getAnswer();
        int score = 0;
        LogUtil.i("tag-readAnswer:" + readAnswer + ";rightanswer:" + rightReadAnswer);
        // The answer is normalized with StringUtil.replaceChar and then compared by exact string
        // equality. A null expected answer never matches.
        readAnswer = StringUtil.replaceChar(readAnswer);

        // Only stages 0 and 1 are scored. For any other subjectGroup_index, score stays 0 and
        // wrongTotal does not change.
        if (subjectGroup_index == 0) {
            if (readAnswer.equals(rightReadAnswer)) {
                score = 1;
                wrongTotal = 0;
            } else {
                score = 0;
                wrongTotal++;
            }
        } else if (subjectGroup_index == 1) {
            if (readAnswer.equals(rightReadAnswer)) {
                score = 1;
                wrongTotal = 0;
            } else {
                score = 0;
                wrongTotal++;
            }
        }
        LogUtil.i("tag-readAnswer:" + readAnswer + ";rightanswer:" + rightReadAnswer + ";score: " + score + ";wrongTotal:" + wrongTotal);
        // For state -1 items, a correct answer gets praise and enables Next. A first miss asks for
        // a retry: the tag 4 message makes the handler replay tipsDes as 1, then the beep, then a
        // new recording. A second miss just enables Next.
        if (state == -1) {
            if (score == 1) {
                rightAnimation();
                ivNext.setEnabled(true);
            } else {
                if (wrongTotal == 1) {
                    ivNext.setEnabled(false);
                    playTts(4, "回答错误，请重新回答");
                } else if (wrongTotal >= 2) {
                    ivNext.setEnabled(true);
                }
            }
        } else {
            // Scored items are uploaded only when wrongTotal is 0, that is, on a correct answer.
            // For example, wrong then right gives 1 and then 0, so the second answer is uploaded.
            // Two misses in a row upload nothing and let onViewClicked skip ahead.
            if (wrongTotal == 1) {
                playTts(4, "回答错误，请重新回答");
            } else if (wrongTotal >= 2) {
                LogUtil.i("tag-若连续回答错误两次，当前测试结束");
                ivNext.setEnabled(true);
            } else {
                uploadFile();
                ivNext.setEnabled(true);
            }
        }
    }

    /**
     * Does nothing without a network or on a rapid repeat tap.
     */
    @OnClick({R.id.iv_next})
    public void onViewClicked(View view) {
        if (SysUtil.isNetAvailable() && !isFastClick()) {
            // After two misses on a formal item, stage 0 skips the rest of its group and moves to
            // the next group as stage 1, while a second failure in stage 1, or in stage 0 with no
            // next group, ends this question type.
            if (state > 0 && wrongTotal >= 2) {
                if (subjectGroup_index == 1 || groups_index >= groups_index_max) {
                    if (listner != null) {
                        listner.nextQuestion();
                    }
                } else {
                    subjectGroup_index = 1;
                    subject_index = 0;
                    is_speech_complete = false;
                    groups_index++;
                    resetData();
                    playTts(6, tips);
                }
            }else {
                // nextSubjectListner is told about the move only for scored items (state > 0).
                // Moving into the next group always switches to stage 1.
                if (subject_index < subject_index_max) {
                    if (nextSubjectListner != null && state > 0) {
                        nextSubjectListner.nextSubject();
                    }
                    is_speech_complete = false;
                    subject_index++;
                    resetData();
                } else if (groups_index < groups_index_max) {
                    if (nextSubjectListner != null && state > 0) {
                        nextSubjectListner.nextSubject();
                    }
                    is_speech_complete = false;
                    subjectGroup_index = 1;
                    subject_index = 0;
                    groups_index++;
                    resetData();
                } else {
                    LogUtil.i("tag-下一题型-");
                    if (listner != null) {
                        listner.nextQuestion();
                    }
                }
                // Hides the tick right away, so a delayed RIGHT_TO_GONE from rightAnimation that
                // arrives later is harmless.
                mHandler.sendEmptyMessage(Constants.RIGHT_TO_GONE);
            }

        }
    }
    /**
     * Duration is in whole seconds from the start of recording, truncated, so 4.7 s is sent as 4.
     * paperAnswer is reused for every item, and each field is overwritten here.
     */
    private void uploadFile() {
        answerTime = System.currentTimeMillis();
        int time = (int) ((answerTime - startTime) / 1000);
        paperAnswer.setTaskId(taskId);
        paperAnswer.setSubjectType(subPaperEntity.getSubjectTypeEntity().getId());
        paperAnswer.setSubjectId(subjectId);
        paperAnswer.setSubjectGroup(subjectGroupId);
        paperAnswer.setAnswerText(readAnswer);
        paperAnswer.setDuration(time);
        paperAnswer.setAnswerVoice("");

        // If the recording exists, it is uploaded first, and the answer is sent in onFinish
        // whether or not onSuccess ran. After a failed upload, answerVoice stays empty.
        File file = new File(mideaFileName);
        LogUtil.i("filename:" + file.getAbsolutePath());
        if(file.exists()) {
        FileManager.uploadFile(file, new HttpRequestCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.i("tag-s: " + s);
                paperAnswer.setAnswerVoice(s);
            }
            @Override
            public void onFinish() {
                uploadAnswer(paperAnswer);
            }
        });
    }else{
        uploadAnswer(paperAnswer);
    }
    }

    /**
     * Reached from DI_COMPLETE after the beep. While paused, nothing is recorded or timed.
     */
    private void restartCountDown() {
        if (!isOnpause) {
            startTime = System.currentTimeMillis();
            rpb_countDown.setVisibility(View.VISIBLE);
            // Five steps to match the five-second TimeCount, so progress runs from 5 down toward
            // 0.
            rpb_countDown.setMax(5);
            // The name combines task, stage, item id and attempt number. For example, task 12,
            // stage 0, item 305, first attempt gives msc/iat12-0-305-1.pcm under external storage.
            mideaFileName=Environment.getExternalStorageDirectory() + "/msc/iat" + taskId + "-" + subjectGroup_index + "-" + subjectEntitiesBean.getId() + "-" + writenum + ".pcm";
            writenum++;
            startBaiduAsr(mideaFileName);
            timeCount.start();  //开始计时
        }
    }


    /**
     * 倒计时
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //计时过程
            int progress = Long.valueOf(millisUntilFinished).intValue() / 1000;
            LogUtil.i("progress: " + progress);
            if (rpb_countDown != null) {
                rpb_countDown.setProgress(progress);  //秒
            }
        }

        @Override
        public void onFinish() {
            //计时完毕时触发
            LogUtil.i("tag-countdown onFinish");
            // Only stops the recording and marks the answer complete. Scoring waits for the
            // SPEECH_COMPLETE message handled in DigitSpanHandler.
            is_speech_complete = true;
            rpb_countDown.setVisibility(View.GONE);
            stopBaiduAsr();
        }
    }

    /**
     * Uses tag 7 so the praise does not lead to a beep. After the show animation ends, the tick is
     * hidden 1.5 s later through the handler.
     */
    private void rightAnimation() {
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
                mHandler.sendEmptyMessageDelayed(Constants.RIGHT_TO_GONE, 1500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Static with a weak reference so queued messages, such as the delayed RIGHT_TO_GONE after the
     * tick animation, do not keep a closed fragment alive; messages arriving after it is collected are
     * dropped.
     */
    private static final class DigitSpanHandler extends Handler {
        private final WeakReference<PaperDigitSpanFragment> fragment;

        private DigitSpanHandler(PaperDigitSpanFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PaperDigitSpanFragment fragmentDigitSpan = fragment.get();
            if (fragmentDigitSpan != null) {
                switch (msg.what) {
                    case TtsUtil.PLAY_COMPLETE:
                        LogUtil.i("PLAY_COMPLETE");
                        fragmentDigitSpan.stopLaba();
                        int tag = msg.arg1;
                        // The TTS tag in arg1 drives the prompt chain: 6 (stage tips) plays
                        // test_tips as 4, 4 plays the item text as 1, and 1 or 2 plays the beep,
                        // whose completion (DI_COMPLETE) starts recording. Tag 7 (the praise) ends
                        // the chain.
                        if(tag==4){
                            fragmentDigitSpan.playTts(1, fragmentDigitSpan.tipsDes);
                            break;
                        } else if (tag == 6) {
                            fragmentDigitSpan.playTts(4, fragmentDigitSpan.getString(R.string.test_tips));
                            break;
                        }else if(tag==1||tag==2){
                            fragmentDigitSpan.playDi();
                            break;
                        }else if(tag==7){
                            break;
                        }
                        // Any tag not matched above, such as 3 or 5, also falls through to the
                        // beep.
                        fragmentDigitSpan.playDi();
                        break;
                    case TtsUtil.PLAY_START:
                        LogUtil.i("PLAY_START");
                        fragmentDigitSpan.animnLaba();
                        break;
                    case Constants.CHILD_SPEAKING:
                        LogUtil.i("CHILD_SPEAKING");
                        fragmentDigitSpan.childSpeak();
                        break;
                    case Constants.CHILD_SILENCE:
                        LogUtil.i("CHILD_SILENCE");
                        fragmentDigitSpan.childStop();
                        break;
                    case TtsUtil.DI_COMPLETE:
                        LogUtil.i("DI_COMPLETE");
                        fragmentDigitSpan.stopLaba();
                        fragmentDigitSpan.restartCountDown();
                        break;
                    case Constants.SPEECH_COMPLETE:
                        LogUtil.i("SPEECH_COMPLETE");
                        // Answers that arrive while paused are dropped. msg.obj must be non-null
                        // here.
                        if (!fragmentDigitSpan.isOnpause) {
                            fragmentDigitSpan.is_speech_complete = true;
                            fragmentDigitSpan.readAnswer = msg.obj.toString();
                            fragmentDigitSpan.speechComplete();
                        }
                        break;
                    case Constants.RIGHT_TO_GONE:
                        if (fragmentDigitSpan.iv_right != null) {
                            fragmentDigitSpan.iv_right.setVisibility(View.GONE);
                        }
                        break;
                }
            }

        }
    }

    /**
     * The speaker and the teacher loop while TTS plays, and stopLaba lets both finish their
     * current cycle rather than cutting them off.
     */
    private void animnLaba() {
        //先停止当前动画
        exampleAnimnLaba.stop();
        //设置是否只循环一次或重复播放动画
        exampleAnimnLaba.setOneShot(false);
        //动画开始，默认是从第一帧图片开始播放的
        exampleAnimnLaba.start();
        teacherSpeak();
    }

    private void stopLaba() {
        //播放一次停止，不管设置的循环次数为多少
        exampleAnimnLaba.setOneShot(true);
        teacherStop();
    }

    /**
     * Replacing the image creates a new drawable, so the AnimationDrawable is fetched again each
     * time. childSpeak uses the same ImageView, so teacher and child frames replace each other.
     */
    private void teacherSpeak() {
        iv_teacherRead.setImageResource(R.drawable.teacher_read);
        exampleAnimnTeacher = (AnimationDrawable) iv_teacherRead.getDrawable();
        //先停止当前动画
        exampleAnimnTeacher.stop();
        //设置是否只循环一次或重复播放动画
        exampleAnimnTeacher.setOneShot(false);
        //动画开始，默认是从第一帧图片开始播放的
        exampleAnimnTeacher.start();
    }

    private void teacherStop() {
        if (exampleAnimnTeacher != null) {
            //播放一次停止，不管设置的循环次数为多少
            exampleAnimnTeacher.setOneShot(true);
        }
    }

    private void childSpeak() {
        iv_teacherRead.setImageResource(R.drawable.child_read);
        exampleAnimnChild = (AnimationDrawable) iv_teacherRead.getDrawable();
        //先停止当前动画
        exampleAnimnChild.stop();
        //设置是否只循环一次或重复播放动画
        exampleAnimnChild.setOneShot(false);
        //动画开始，默认是从第一帧图片开始播放的
        exampleAnimnChild.start();
    }

    private void childStop() {
        if (exampleAnimnChild != null) {
            //播放一次停止，不管设置的循环次数为多少
            exampleAnimnChild.setOneShot(true);
        }
    }

    /**
     * isOnpause blocks restartCountDown and answer handling until resetData loads a new item and
     * clears it.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i("onPause");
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
}
