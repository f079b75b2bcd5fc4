/*
 * Runs one timed read-aloud item after another: the current item's text is split on commas into
 * rows of eight for display, and speech recognition records the child's reading for up to 60
 * seconds. The handler drives the flow: a spoken prompt ends in PLAY_COMPLETE, which chains to a
 * tone, and the tone's DI_COMPLETE starts recording and the countdown. A final result, or a
 * timeout after a partial one, leads to speechComplete. Practice items (state -1) give right/wrong
 * feedback and allow one retry; other items upload the recording and the answer. The handler, the
 * Next click and the timer share subject_index, isOnpause and is_speech_complete.
 */
package com.huawei.readandwrite.paper.sd_subject.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.adapter.OptionsOneMinuteReadAdapter;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import opensource.jpinyin.PinyinFormat;
import opensource.jpinyin.PinyinHelper;

/**
 * Relies on the inherited subPaperEntity, taskId, listener fields and the inherited TTS and
 * recognition calls used below.
 */
public class PaperOneMinuteRFragment extends SubjectFragment {

    @BindView(R.id.option_recycler)
    RecyclerView option_recycler;
    @BindView(R.id.iv_next)
    Button ivNext;
    @BindView(R.id.iv_laba)
    ImageView ivLaba;

    @BindView(R.id.rpb_count_down)
    RoundProgressBar rpb_countDown;
    @BindView(R.id.gif_countdown)
    ImageView gifCountdown;

    @BindView(R.id.optinos_layout)
    RelativeLayout optinos_layout;
    /**
     * Receives the prompt, tone, recognition and hide-icon messages handled in FragmentRNHandler.
     */
    private FragmentRNHandler mHandler;

    @BindView(R.id.tv_toast)
    TextView toastText;

    private Animation rightAnimation;

    private AnimationDrawable exampleAnimnLaba;

    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    private TimeCount timeCount;


    private OptionsOneMinuteReadAdapter adapter;
    @BindView(R.id.iv_right)
    ImageView iv_right;

    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Set only by a non-empty partial result, so the timer's onFinish knows whether there is
     * anything to score.
     */
    private boolean hasPartial;
    private long answerTime;
    private String guideLanguageText = ""; //引导语
    private int subjectId;
    private int state;//题目状态，-1 时为练习题，不上传答案
    /**
     * Latest recognized text: partial results overwrite it, then the final result does.
     */
    private String readAnswer = "";
    //真实答案
    private String rightanswer;
    //拼音答案
    private String rightanswer_pinyin;
    //当前题型的题目
    private List<Subject_PingYin.SubjectEntitiesBean> subjectEntities;
    /**
     * Set when recording starts; upDataFile measures the answer duration from it.
     */
    private long startTime = 0;

    private PaperAnswer paperAnswer;
    /**
     * Index into subjectEntities; only a Next click advances it.
     */
    private int subject_index = 0;
    /**
     * Set in onPause and cleared only by resetData; while set, recognition results are dropped and
     * the countdown will not start.
     */
    private boolean isOnpause = false;

    //录音保存的文件
    private String mideaFileName;
    /**
     * Only the first formal item plays the spoken intro; later items go straight to the tone.
     */
    boolean state1 = true;
    //连续答错的次数
    private int wrongTotal;

    /**
     * itemList holds the comma-split tokens. optionsList is the same instance given to the
     * adapter, so it is cleared and refilled in place; assigning a new list would leave the
     * adapter showing the old rows.
     */
    private ArrayList<String> itemList = new ArrayList<>();
    private ArrayList<String> optionsList = new ArrayList<>();


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_paper_rw;
    }

    @Override
    public void init() {
        exampleAnimnLaba = (AnimationDrawable) ivLaba.getDrawable();
        paperAnswer = new PaperAnswer();
        // 60 000 ms in 1 000 ms ticks, matching the progress bar's max of 60 set in
        // restartCountDown.
        timeCount = new TimeCount(60000, 1000);
        mHandler = new FragmentRNHandler(this);
        // Registered before any prompt plays, since each step of the prompt, tone and recording
        // chain is driven by messages to this handler.
        setBaseHandler(mHandler);

        mLayoutManager = new LinearLayoutManager(getContext());
        ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        option_recycler.setLayoutManager(mLayoutManager);
        adapter = new OptionsOneMinuteReadAdapter(optionsList);
        option_recycler.setAdapter(adapter);
        // initData must run first, because resetData reads subjectEntities and guideLanguageText.
        initData();
        resetData();
    }

    /**
     * True once the current item has a final result or its time is up; while true, resetData only
     * re-enables Next instead of reloading the item. A Next click clears it.
     */
    private Boolean is_speech_complete=false;

    private void initData() {
        Subject_PingYin subject_read = subPaperEntity.getSubjectData().getSubject_pingYin();
        // Only the first subject group is used.
        subjectEntities = subject_read.getSubjectGroups().get(0).getSubjectEntities();
        guideLanguageText = subPaperEntity.getSubjectTypeEntity().getGuideLanguageText();
    }

    @Override
    public void resetData() {
        // A repeat call for an item that already has a result keeps that result and only unlocks
        // Next.
        if (is_speech_complete){
            ivNext.setEnabled(true);
        }else {
            LogUtil.i("resetData()");
            wrongTotal = 0;
            isOnpause = false;
            ivNext.setEnabled(false);
            iv_right.setVisibility(View.GONE);
            rightanswer = subjectEntities.get(subject_index).getSubjectText().trim();
            subjectId = subjectEntities.get(subject_index).getId();
            state = subjectEntities.get(subject_index).getState();

            String[] titles = rightanswer.split(",");
            itemList.clear();
            optionsList.clear();
            Collections.addAll(itemList, titles);
            // Full rows of eight, then the remainder. E.g. 19 tokens: 19/8 = 2 rows (0–7, 8–15),
            // then 19%8 = 3, so a third row of tokens 16–18. Each row is stored as
            // List.toString(), e.g. "[a, b, c]".
            for (int j = 0; j < titles.length / 8; j++) {
                optionsList.add(itemList.subList(j * 8, (j * 8) + 8).toString());
                LogUtil.i("tag-optionsList0:" + optionsList.toString());

            }
            if (titles.length % 8 > 0) {
                optionsList.add(itemList.subList(titles.length - titles.length % 8, titles.length).toString());
            }
            LogUtil.i("tag-optionsList:" + optionsList.toString());
            adapter.notifyDataSetChanged();

            LogUtil.i("tag-state:" + state);
            // A practice item hides the rows and shows the toast dialog first; closing it starts
            // the prompt chain in closeToastDialog.
            if (state == -1) {
                hideOptions();
                showToastDialog2();
            } else {
                iv_bg.setBackgroundResource(R.drawable.shape_subject_bg);
                showaOptions();

                if (state1) {
                    playTts(1, "下面进入正式答题阶段，加油哦");
                    state1 = false;
                } else {
                    playDi();
                }
            }
        }


    }

    @Override
    public void closeToastDialog() {
        // Prompt chain: tag 6 finishes, then test_tips plays as tag 1. When that finishes, playDi
        // runs, and DI_COMPLETE starts the countdown.
        showaOptions();
        playTts(6, guideLanguageText);
    }

    @Override
    public void hideOptions() {
        iv_bg.setBackgroundResource(R.drawable.shape_subject_bg_green);
        optinos_layout.setVisibility(View.GONE);
    }

    @Override
    public void showaOptions() {
        optinos_layout.setVisibility(View.VISIBLE);
    }


    /**
     * Static, holding only a weak reference, so queued or delayed messages do not keep the
     * fragment alive; a message that arrives after the fragment is collected is ignored.
     */
    private static final class FragmentRNHandler extends Handler {

        private final WeakReference<PaperOneMinuteRFragment> fragment;

        private FragmentRNHandler(PaperOneMinuteRFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PaperOneMinuteRFragment fragmentRN = fragment.get();
            if (fragmentRN != null) {
                switch (msg.what) {
                    case Constants.SPEECH_COMPLETE:
                        // A result that arrives after the fragment paused is discarded.
                        if (fragmentRN.isOnpause) break;
                        fragmentRN.is_speech_complete=true;
                        fragmentRN.readAnswer = msg.obj.toString();
                        LogUtil.i("readAnswer: " + fragmentRN.readAnswer);
                        fragmentRN.speechComplete();
                        break;
                    case TtsUtil.PLAY_START:
                        LogUtil.i("PLAY_START");
                        fragmentRN.animnLaba();
                        break;
                    case TtsUtil.PLAY_COMPLETE:
                        LogUtil.i("PLAY_COMPLETE");
                        fragmentRN.stopLaba();

                        int tag = msg.arg1;
                        LogUtil.i("tag: " + tag);
                        // Tags 6 and 4 are followed by the test tips as tag 1; tags 1 and 2 lead
                        // to the tone. Any other tag, such as 7 from rightAnimation, ends the
                        // chain.
                        if (tag == 6 || tag == 4) {
                            fragmentRN.playTts(1, fragmentRN.getString(R.string.test_tips));
                        } else if (tag == 1) {
                            fragmentRN.playDi();
                        } else if (tag == 2) {
                            fragmentRN.playDi();
                        }

                        break;
                    case TtsUtil.DI_COMPLETE:
                        LogUtil.i("DI_COMPLETE");
                        fragmentRN.stopLaba();
                        fragmentRN.restartCountDown();
                        break;

                    // Posted by the Next click, and 1.5 s after the correct-answer animation ends.
                    case Constants.RIGHT_TO_GONE:
                        if (fragmentRN.iv_right != null) {
                            fragmentRN.iv_right.setVisibility(View.GONE);
                        }
                        break;
                    case Constants.SPEECH_Partial:
                        LogUtil.i("tag-SPEECH_Partial");
                        if (fragmentRN.isOnpause) break;
                        // An empty partial does not overwrite an earlier non-empty one.
                        if (!TextUtils.isEmpty(msg.obj.toString())) {
                            fragmentRN.hasPartial = true;
                            fragmentRN.readAnswer = msg.obj.toString();
                            LogUtil.i("tag-readAnswer: " + fragmentRN.readAnswer);
                        }
                        break;
                    default:
                        break;
                }

            }

        }
    }

    @OnClick(R.id.iv_next)
    public void onViewClicked(View view) {
        // Without a network connection the click is ignored and the index does not advance.
        if (!SysUtil.isNetAvailable()){
            return;
        }

        // Stops any recognition still running before leaving the item.
        cancelBaiduAsr();

        //最后一题了，进入下个题型
        if (subject_index == subjectEntities.size() - 1) {
            LogUtil.i("tag-下一题型");
            if (listner != null) {
                listner.nextQuestion();
            }
            //正常下一个
        } else {
            // nextSubjectListner is notified only for items with state above 0, so practice (-1)
            // and state 0 items are not reported.
            if (nextSubjectListner != null&&state>0) {
                nextSubjectListner.nextSubject();
            }
            mHandler.sendEmptyMessage(Constants.RIGHT_TO_GONE);

            // Cleared before resetData, so it loads the next item instead of only re-enabling
            // Next.
            is_speech_complete=false;
            subject_index++;
            ivNext.setEnabled(false);
            resetData();

        }
    }

    /**
     * Opens the 60-second answer window. The recording path combines taskId, subject_index and the
     * item id; e.g. taskId 12, index 0, id 345 gives …/msc/iat12-0-345.pcm.
     */
    private void restartCountDown() {

        // DI_COMPLETE can arrive after the views are unbound or the fragment is paused.
        if (rpb_countDown == null) return;
        if (isOnpause) return;


        startTime = System.currentTimeMillis();
        rpb_countDown.setVisibility(View.VISIBLE);
        rpb_countDown.setMax(60);
        mideaFileName = Environment.getExternalStorageDirectory() + "/msc/" + "iat" +
                taskId + "-" + subject_index + "-" + subjectEntities.get(subject_index).getId() + ".pcm";
        startBaiduAsr(mideaFileName);
        // Cleared so that a partial from the previous item cannot trigger scoring when this timer
        // ends.
        hasPartial = false;
        timeCount.start();

    }


    /**
     * Scores the reading, then either gives practice feedback or uploads the answer.
     */
    private void speechComplete() {
        ivNext.setEnabled(true);
        timeCount.cancel();
        rpb_countDown.setVisibility(View.GONE);
        stopBaiduAsr();
        LogUtil.i("tag-readAnswer:" + readAnswer + ";rightanswer: " + rightanswer);
        // Both sides become comma-joined pinyin with tone marks. Commas and spaces are stripped
        // from rightanswer first, so each character maps to one syllable. E.g. "大,小" becomes "大小",
        // then "dà,xiǎo". rightanswer is changed in place; resetData reloads it from the item.
        if (state <= 0) {
            readAnswer = PinyinHelper.convertToPinyinString(readAnswer, ",", PinyinFormat.WITH_TONE_MARK);
            rightanswer = rightanswer.replaceAll(",", "");//去掉，
            rightanswer = rightanswer.replaceAll(" ", "");//去掉空格
            rightanswer_pinyin = PinyinHelper.convertToPinyinString(rightanswer, ",", PinyinFormat.WITH_TONE_MARK);
        }
        LogUtil.i("tag-readAnswer:" + readAnswer + ";rightanswer_pinyin: " + rightanswer_pinyin);

        int score = 0;

        // Only an exact string match scores. wrongTotal counts misses in a row; a match or
        // resetData sets it back to 0.
        if (readAnswer.equals(rightanswer_pinyin)) {
            score = 1;
            wrongTotal = 0;
        } else {
            wrongTotal++;
        }

        // Practice: the first miss locks Next and asks for another try; a second or later miss
        // unlocks Next.
        if (state == -1) {

            if (score == 1) {
                rightAnimation();
                ivNext.setEnabled(true);
            } else {
                if (wrongTotal == 1) {
                    ivNext.setEnabled(false);
                    playTts("回答错误，请重新回答");

                } else if (wrongTotal >= 2) {
                    ivNext.setEnabled(true);
                }
            }

        } else {
            // Formal items unlock Next whatever the result; the record sent holds the recognized
            // text, not the score.
            ivNext.setEnabled(true);
            upDataFile();
        }

    }

    /**
     * Duration is in whole seconds since recording began; e.g. 42 700 ms is truncated to 42.
     */
    private void upDataFile() {
        answerTime = System.currentTimeMillis();
        int time = (int) ((answerTime - startTime) / 1000);
        paperAnswer.setTaskId(taskId);
        paperAnswer.setSubjectType(subPaperEntity.getSubjectTypeEntity().getId());
        paperAnswer.setSubjectId(subjectId);
        paperAnswer.setAnswerText(readAnswer);
        paperAnswer.setDuration(time);
        // paperAnswer is reused across items, so the previous item's voice result is cleared
        // first.
        paperAnswer.setAnswerVoice("");
        File file = new File(mideaFileName);
        LogUtil.i("filename:" + file.getAbsolutePath());

        // The answer is sent once the upload ends, whether or not it succeeded. answerVoice is set
        // only on success, and this recording (not a later one the field may name by then) is
        // deleted afterwards either way.
        if (file.exists()) {
            FileManager.uploadFile(file, new HttpRequestCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    paperAnswer.setAnswerVoice(result);
                }

                @Override
                public void onFinish() {
                    uploadAnswer(paperAnswer);
                    FileUtil.delete(file.getPath());
                }
            });
        } else {
            uploadAnswer(paperAnswer);
        }
    }


    /**
     * 给正确回复设置一个动画显示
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
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtil.i("nAnimationEnd");
                mHandler.sendEmptyMessageDelayed(Constants.RIGHT_TO_GONE, 1500);
            }
        });

    }


    /**
     * Restarts from the first frame and loops while the prompt plays.
     */
    private void animnLaba() {
        exampleAnimnLaba.stop();
        exampleAnimnLaba.setOneShot(false);
        exampleAnimnLaba.start();
    }

    /**
     * Lets the looping animation run to the end of its frames and stop there, rather than cutting
     * it off mid-frame.
     */
    private void stopLaba() {
        exampleAnimnLaba.setOneShot(true);
    }


    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i("onPause");
        // Blocks late recognition results and a late DI_COMPLETE from restarting the item. Only
        // resetData clears it.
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
     * Inner class because the ticks update the fragment's progress bar and the Next button.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval); // 总时长和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining whole seconds; e.g. 45 300 ms left gives 45, so the bar counts down toward
            // 0.
            int progress = Long.valueOf(millisUntilFinished).intValue() / 1000;
            LogUtil.i("progress: " + progress);
            rpb_countDown.setProgress(progress);
        }

        // 计时完毕的方法
        @Override
        public void onFinish() {
            ivNext.setEnabled(true);
            rpb_countDown.setVisibility(View.GONE);
            // Marks the item as done, so a later resetData call only unlocks Next.
            is_speech_complete=true;
            // Recognition ends here either way. Without a partial result there is nothing to
            // score. Next is still enabled so the user can continue.
            cancelBaiduAsr();
            if (hasPartial) {
                hasPartial = false;
                speechComplete();
            }
        }
    }

}
