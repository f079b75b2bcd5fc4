/*
 * Runs a section of spoken-answer subjects organised in groups. Each subject's prompts are spoken
 * through TTS, then a five-second countdown records the child's answer and speechComplete scores
 * the recognized text. OnsetHandler drives the sequence: each TTS completion chains to the next
 * prompt or to a beep, and the beep's completion starts the countdown and recording.
 * speechComplete scores the result and, for subjects whose state is not -1, uploads a PaperAnswer.
 * The next button moves through subjects, then groups, then hands off to the next question type,
 * while isOnpause and is_speech_complete gate these steps.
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
import com.huawei.readandwrite.utils.SysUtil;
import com.huawei.readandwrite.view.RoundProgressBar;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import opensource.jpinyin.PinyinFormat;
import opensource.jpinyin.PinyinHelper;

public class PaperOnsetFragment extends PaperBaseFragment {
    /**
     * Holds the fragment through a WeakReference so queued messages do not keep it alive; once it
     * has been collected, the null check drops every message.
     */
    private static final class OnsetHandler extends Handler {
        private final WeakReference<PaperOnsetFragment> fragment;

        private OnsetHandler(PaperOnsetFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PaperOnsetFragment fragmentOnset = fragment.get();
            if (fragmentOnset != null) {
                switch (msg.what) {
                    // Tags chain the prompts: tips (tag 6) leads to test_tips (tag 4), tag 4 leads
                    // to the subject text (tag 11), and tag 11 leads to the beep. Tag 7 ends
                    // silently, so a correct answer never reopens recording; any other tag also
                    // goes to the beep.
                    case TtsUtil.PLAY_COMPLETE:
                        LogUtil.i("PLAY_COMPLETE");
                        fragmentOnset.stopLaba();
                        int tag = msg.arg1;
                        if (tag == 6) {
                            fragmentOnset.playTts(4, fragmentOnset.getString(R.string.test_tips));
                        } else if (tag == 4) {
                            fragmentOnset.playTts(11, fragmentOnset.currentSubject.getSubjectText());
                        } else if (tag == 11 || tag == 2){
                            fragmentOnset.playDi();
                        } else if(tag == 7){
                            // 答对提示播完后不再播放提示音
                        }else{
                            fragmentOnset.playDi();
                        }
                        break;
                    // Results arriving while paused are ignored. is_speech_complete is set before
                    // scoring, so a later resetData only re-enables the next button instead of
                    // reloading the subject.
                    case Constants.SPEECH_COMPLETE:
                        LogUtil.i("SPEECH_COMPLETE");
                        if (!fragmentOnset.isOnpause) {
                            fragmentOnset.is_speech_complete = true;

                            fragmentOnset.readAnswer = msg.obj.toString();
                            fragmentOnset.speechComplete();

                        }
                        break;
                    case TtsUtil.PLAY_START:
                        LogUtil.i("PLAY_START");
                        fragmentOnset.animnLaba();
                        break;
                    case Constants.RIGHT_TO_GONE:
                        if(fragmentOnset.iv_right!=null){
                            fragmentOnset.iv_right.setVisibility(View.GONE);
                        }
                        break;
                    // The beep's completion opens the answer window by starting the countdown and
                    // recording.
                    case TtsUtil.DI_COMPLETE:
                        LogUtil.i("DI_COMPLETE");
                        fragmentOnset.stopLaba();
                        fragmentOnset.restartCountDown();
                        break;
                    // Speaking and silence events swap the shared image view to the child
                    // animation and let it wind down.
                    case Constants.CHILD_SPEAKING:
                        LogUtil.i("CHILD_SPEAKING");
                        fragmentOnset.childSpeak();
                        break;
                    case Constants.CHILD_SILENCE:
                        LogUtil.i("CHILD_SILENCE");
                        fragmentOnset.childStop();
                        break;
                    default:
                        break;
                }
            }
        }
    }
    @BindView(R.id.gif_countdown)
    ImageView gifCountdown;

    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.rpb_count_down)
    RoundProgressBar rpb_countDown;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.tv_toast)
    TextView toastText;

    @BindView(R.id.iv_next)
    Button ivNext;
    @BindView(R.id.iv_laba)
    ImageView ivLaba;
    @BindView(R.id.teacher_read)
    ImageView iv_teacherRead;
    /**
     * Set when the countdown starts; updataPaperAnswer measures the answer duration from it.
     */
    private long startTime = 0;
    private String readAnswer = "";//识别出的回答
    /**
     * Set by onPause and cleared only when resetData loads a subject. After a pause, no result is
     * scored and the countdown cannot restart until a new subject is loaded.
     */
    private boolean isOnpause = false;
    private Animation rightAnimation;
    private OnsetHandler mHandler;
    /**
     * The laba drawable drives the speaker icon; the teacher and child drawables are re-read from
     * iv_teacherRead each time its image is swapped.
     */
    private AnimationDrawable exampleAnimnLaba,exampleAnimnTeacher,exampleAnimnChild;

    /**
     * Recording path for the current subject, built in restartCountDown and read back in
     * updataPaperAnswer.
     */
    private String mideaFileName;

    /**
     * 当前题组排序ID
     */
    private int subjectGroupId;
    /**
     * 当前题目ID
     */
    private int subjectId;
    /**
     * 系列题
     */
    private List<Subject_PingYin.SubjectGroupsBean> subjectGroupsBeanList;

    /**
     * 当前题组的题目
     */
    private List<Subject_PingYin.SubjectEntitiesBean> subjectEntities;
    /**
     * 测试提示
     */
    private String tips = "";
    /**
     * 正确答案
     */
    private String rightAnswer = "";
    /**
     * 每个题目的答案
     */
    private PaperAnswer paperAnswer;//保存结果

    private long answerTime;//答题时间
    /**
     * Copied from the current subject. A value of -1 gets the intro dialog, retry feedback and no
     * upload; 0 or below compares in pinyin; above 0 notifies nextSubjectListner when moving on.
     */
    private int state;
    /**
     * True once the current answer window has ended, either by a result or by the timer.
     * onViewClicked clears it before advancing so that resetData reloads.
     */
    private Boolean is_speech_complete = false;

    /**
     * Zero-based; the max is the list size minus one, so three groups give a max of 2.
     */
    private int groups_index = 0;
    private int groups_index_max = 0;

    /**
     * subject_index restarts at 0 for each new group; subject_index_max is recomputed in resetData
     * from the current group's size.
     */
    private int subject_index = 0;
    private int subject_index_max = 0;
    private Subject_PingYin.SubjectEntitiesBean currentSubject;
    /**
     * True until the first subject whose state is not -1 plays the fixed opening line; after that,
     * subjects go straight to their text.
     */
    boolean state1 = true;

    /**
     * Consecutive wrong answers on the current subject, reset by a right answer and by resetData
     * loading a subject.
     */
    private int wrongTotal = 0;//答错次数

    @Override
    protected int getContentViewId() {
        LogUtil.i("getContentViewId");
        return R.layout.fragment_sense;
    }

    @Override
    public void init() {
        LogUtil.i("init");
        exampleAnimnLaba = (AnimationDrawable) ivLaba.getDrawable();
        // A five-second answer window ticking each second, matching the progress bar max of 5 set
        // in restartCountDown.
        timeCount = new TimeCount(5 * 1000 , 1 * 1000);
        paperAnswer = new PaperAnswer();

        mHandler = new OnsetHandler(this);
        // Order matters: the handler is set and subject data loaded before resetData starts the
        // first prompt.
        setBaseHandler(mHandler);
        initSubjectData();
        resetData();
    }


    /**
     * 初始化题目数据
     */
    @Override
    public void initSubjectData() {
        Subject_PingYin subject_read = subPaperEntity.getSubjectData().getSubject_pingYin();
        subjectGroupsBeanList = subject_read.getSubjectGroups();
        tips = subPaperEntity.getSubjectTypeEntity().getGuideLanguageText();

        // Index of the last group, used by onViewClicked to decide when to leave this question
        // type.
        groups_index_max = subjectGroupsBeanList.size() - 1;

    }

    /**
     * 重置数据
     */
    @Override
    public void resetData() {
        // If the answer window has already ended, only the next button is re-enabled and the
        // current subject stays. Otherwise, the subject at groups_index and subject_index is
        // loaded and its prompts are started.
        if (is_speech_complete) {
            ivNext.setEnabled(true);
        } else {
            // Per-subject state is cleared before loading, including isOnpause, so counting down
            // works again after a pause.
            wrongTotal = 0;
            isOnpause = false;
            ivNext.setEnabled(false);
            iv_right.setVisibility(View.GONE);

            subjectGroupId = subjectGroupsBeanList.get(groups_index).getGroup();
            subjectEntities = subjectGroupsBeanList.get(groups_index).getSubjectEntities();

            subject_index_max = subjectEntities.size() - 1;

            LogUtil.i("tag-groups_index_max：" + groups_index_max + ";groups_index :" + groups_index + ";subject_index_max :" + subject_index_max + "；subject_index :" + subject_index);

            currentSubject = subjectEntities.get(subject_index);
            subjectId = currentSubject.getId();
            // Reloaded here because speechComplete may overwrite rightAnswer with its pinyin form.
            rightAnswer = currentSubject.getAnswer();

            state = currentSubject.getState();
            startTTS();
        }
    }

    @Override
    public void startTTS() {
        /** 隐藏选项 **/
        if (state == -1) {
            hideOptions();
            showToastDialog2();
        } else {
            iv_bg.setBackgroundResource(R.drawable.shape_subject_bg);
            showaOptions();
            if (state1) {
                // The opening line uses tag 4, so its completion goes on to the subject text, just
                // as test_tips does.
                playTts(4, "下面进入正式答题阶段，加油哦");
                state1 = false;
            } else {
                playTts(11, currentSubject.getSubjectText());
            }
        }
    }

    @Override
    public void closeToastDialog() {
        /** 关闭新题型弹窗后播放提示 **/
        showaOptions();
        // Tag 6 starts the chain of tips, then test_tips, then subject text, then beep, then
        // countdown.
        playTts(6, tips);
    }


    /**
     * 隐藏选项
     */
    @Override
    public void hideOptions() {
        iv_bg.setBackgroundResource(R.drawable.shape_subject_bg_green);
        iv_teacherRead.setVisibility(View.GONE);
    }

    /**
     * 显示选项
     */
    @Override
    public void showaOptions() {
        iv_teacherRead.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.iv_next})
    public void onViewClicked(View view) {
        // Clicks are ignored without a network or when they come too fast; any running recognition
        // is cancelled before the indexes move.
        if (SysUtil.isNetAvailable() && !isFastClick()) {
            cancelBaiduAsr();
            // Advances within the group, then to the next group's first subject, then to the next
            // question type. Example: with groups of sizes 3 and 2, the first group has
            // subject_index_max 2. Clicking at subject_index 2 moves to groups_index 1 and
            // subject_index 0. At group 1, subject 1, nextQuestion is called and the indexes stay.
            if (subject_index < subject_index_max) {//未超过题目总数
                // The listener hears of a move only for subjects whose state is above 0.
                if (nextSubjectListner != null && state > 0) {
                    nextSubjectListner.nextSubject();
                }
                is_speech_complete = false;//是否语音完毕
                subject_index++;
                resetData();
            } else {//已经超过题目总数
                if (groups_index < groups_index_max) {//未超过系列题总数
                    if (nextSubjectListner != null && state > 0) {
                        nextSubjectListner.nextSubject();
                    }

                    is_speech_complete = false;
                    subject_index = 0;
                    groups_index++;
                    resetData();
                } else {//已经超过系列题总数；下一题型
                    LogUtil.i("tag-下一题型-");
                    if (listner != null) {
                        listner.nextQuestion();
                    }

                }

            }
            // Hides the right-answer mark on every advance, even if its delayed hide is still
            // pending.
            mHandler.sendEmptyMessage(Constants.RIGHT_TO_GONE);
        }
    }

    /**
     * 语音识别完成后判分
     */
    private void speechComplete() {
        // Stops the countdown and recording before scoring, so the timer's onFinish does not also
        // fire for this answer.
        timeCount.cancel();
        rpb_countDown.setVisibility(View.GONE);
        stopBaiduAsr();
        int score = 0;
        LogUtil.i("tag-readAnswer:" + readAnswer + ";rightanswer: " + rightAnswer);
        // For state 0 or below, both texts become toned pinyin with no separator. Characters that
        // sound the same with the same tones then score as equal, while a different tone still
        // fails. rightAnswer itself is replaced here.
        if(state<=0){//按拼音比较
            readAnswer = PinyinHelper.convertToPinyinString(readAnswer, "", PinyinFormat.WITH_TONE_MARK);//转为带声调拼音
            rightAnswer = PinyinHelper.convertToPinyinString(rightAnswer, "", PinyinFormat.WITH_TONE_MARK);//转为带声调拼音
        }

        LogUtil.i("tag-readAnswer:" + readAnswer + ";rightanswer: " + rightAnswer);
        if (readAnswer.equals(rightAnswer)) {
            score = 1;
            wrongTotal = 0;
        } else {
            score = 0;
            wrongTotal = wrongTotal + 1;//回答错误次数
        }

        // For state -1, a right answer plays the praise (tag 7) and enables next. The first wrong
        // answer re-asks with tag 4, whose completion replays the subject text and beep and opens
        // a new countdown. A second wrong answer just enables next. Nothing is uploaded for this
        // state.
        if (state == -1) {
            if (score == 1) {
                rightAnimation();
                ivNext.setEnabled(true);
            } else if (wrongTotal == 1) {
                ivNext.setEnabled(false);
                playTts(4, "回答错误，请重新回答");
            } else if (wrongTotal >= 2) {
                ivNext.setEnabled(true);
            }
        } else {
            // Other states upload once and always allow moving on, with no retry.
            updataPaperAnswer();
            ivNext.setEnabled(true);

        }
    }



    private void updataPaperAnswer() {
        answerTime = System.currentTimeMillis();
        // Whole seconds from the start of the countdown, truncated: 3700 ms gives 3.
        int time = (int) ((answerTime - startTime) / 1000);
        paperAnswer.setTaskId(taskId);
        paperAnswer.setSubjectType(subPaperEntity.getSubjectTypeEntity().getId());
        paperAnswer.setSubjectId(subjectId);
        paperAnswer.setSubjectGroup(subjectGroupId);
        paperAnswer.setAnswerText(readAnswer);
        paperAnswer.setDuration(time);
        paperAnswer.setAnswerVoice("");
        // The path comes from the last restartCountDown call for this subject.
        final File mfile = new File(mideaFileName);
        LogUtil.i("filename:" + mfile.getAbsolutePath());
        if (mfile.exists()) {
            // The answer is sent from onFinish, so it goes out after the upload attempt ends.
            // onSuccess only adds the voice field. paperAnswer is one object reused for every
            // subject; the voice field is cleared above, so a failed upload sends none.
            FileManager.uploadFile(mfile, new HttpRequestCallback<String>() {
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
        } else {
            uploadAnswer(paperAnswer);
        }
    }

    /**
     * 回答正确动画
     */
    private void rightAnimation() {
        // Tag 7 ends the handler chain without a beep, so no new recording starts.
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
                // The mark stays 1.5 s after the animation ends, then RIGHT_TO_GONE hides it; the
                // handler null-checks iv_right because this message can arrive later.
                mHandler.sendEmptyMessageDelayed(Constants.RIGHT_TO_GONE, 1500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * 喇叭动画
     */
    private void animnLaba() {
        // Stopping first makes start restart the loop from the first frame, even if it was already
        // running.
        exampleAnimnLaba.stop();
        exampleAnimnLaba.setOneShot(false);
        exampleAnimnLaba.start();
        teacherSpeak();
    }

    private void stopLaba() {
        // Turning oneShot on lets the current cycle finish and halt at its last frame instead of
        // cutting it off.
        exampleAnimnLaba.setOneShot(true);
        teacherStop();
    }

    /**
     * 老师说话
     */
    private void teacherSpeak() {
        if(iv_teacherRead!=null){
            // Setting the resource replaces the drawable, so the reference is re-read afterwards;
            // the teacher and child animations share this view and swap it.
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
        // The child image stays on the shared view until teacherSpeak swaps it back.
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

    private void restartCountDown(){
        // Skipped while paused or when the view is unbound, so no recording starts on a hidden
        // fragment.
        if (isOnpause || rpb_countDown == null) {
            return;
        }
        startTime = System.currentTimeMillis();

        rpb_countDown.setVisibility(View.VISIBLE);
        rpb_countDown.setMax(5);
        // One file per task, group and subject; for example, task 5, group 2, subject 31 gives
        // iat5-2-31.pcm under msc. A retry of the same subject writes to the same path.
        mideaFileName =  Environment.getExternalStorageDirectory() + "/msc/iat" + taskId+"-"+subjectGroupId+"-"+currentSubject.getId()+".pcm";
        startBaiduAsr(mideaFileName);
        timeCount.start();
    }

    /**
     * Created in init, so onPause and speechComplete rely on init having run.
     */
    private TimeCount timeCount;

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i("onPause");
        // Marks the pause first, so any result or beep completion arriving afterwards is ignored.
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
        // The recognizer is released only at destroy; onPause just stops it.
        realeaseBaiduAsr();
    }
    private class TimeCount extends CountDownTimer {
        /**
         * @param millisInFuture    总时长（毫秒）
         * @param countDownInterval 间隔时间（毫秒）
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时中
            // Truncated seconds left: 3999 ms gives 3.
            int  progress  = Long.valueOf(millisUntilFinished).intValue()/1000;
            LogUtil.i("progress: "+progress);
            if(rpb_countDown!=null){
                rpb_countDown.setProgress(progress);
            }
        }

        @Override
        public void onFinish() {//计时完毕时触发
            LogUtil.i("countdown onFinish");
            // A timeout ends the answer window as a result does: next becomes enabled and
            // recording stops, but no score is computed here.
            is_speech_complete = true;
            ivNext.setEnabled(true);
            rpb_countDown.setVisibility(View.GONE);
            stopBaiduAsr();

        }
    }
}
