/*
 * Runs one spoken-answer exercise across a list of subject groups. Each subject's options are
 * shown in one of two lists and a prompt is played. When the handler receives DI_COMPLETE, a
 * 60-second countdown and speech recognition start. FragmentColorHandler receives the recognition
 * results, stores the text, and calls speechComplete to compare it with the subject's answer; the
 * timer's onFinish scores only if a partial result arrived. Next advances subject_index, then
 * groups_index, then hands over to the next question type, with resetData loading each subject.
 * Subjects with state -1 are checked locally and never submitted; all others submit a PaperAnswer.
 */
package com.huawei.readandwrite.paper.sd_subject.fragment;

import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.huawei.readandwrite.adapter.OptionsColorAdapter;
import com.huawei.readandwrite.adapter.OptionsRNAdapter;
import com.huawei.readandwrite.app.Constants;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.manager.FileManager;
import com.huawei.readandwrite.model.answer.PaperAnswer;
import com.huawei.readandwrite.model.subject.SubjectTypeEntity;
import com.huawei.readandwrite.model.subject.SubjectsType.Subject_PingYin;
import com.huawei.readandwrite.paper.utils.TtsUtil;
import com.huawei.readandwrite.utils.FileUtil;
import com.huawei.readandwrite.utils.JsonUtils;
import com.huawei.readandwrite.utils.SysUtil;
import com.huawei.readandwrite.view.RoundProgressBar;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PaperColorFragment extends PaperBaseFragment {
    @BindView(R.id.option_recycler)
    RecyclerView option_recycler;
    @BindView(R.id.iv_next)
    Button ivNext;
    @BindView(R.id.iv_laba)
    ImageView ivLaba;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.rpb_count_down)
    RoundProgressBar rpb_countDown;
    @BindView(R.id.gif_countdown)
    ImageView gifCountdown;
    @BindView(R.id.tv_toast)
    TextView toastText;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.option_recycler_number)
    RecyclerView option_recycler_number;

    private AnimationDrawable exampleAnimnLaba;
    private FragmentColorHandler mHandler;
    /**
     * Latest recognized text. Both partial and final results overwrite it, and speechComplete
     * compares it as is, without normalizing.
     */
    private String readAnswer = "";
    /**
     * Counts down 60 s in 1 s ticks, which matches the progress bar maximum of 60 that
     * restartCountDown sets.
     */
    private TimeCount timeCount;
    private String mideaFileName;
    /**
     * Set when recording starts; updataPaperAnswer derives the submitted duration from it.
     */
    private long startTime = 0;
    private PaperAnswer paperAnswer;
    private long answerTime;
    /**
     * True from onPause until the next resetData; while set, restartCountDown does nothing and the
     * handler drops recognition results.
     */
    private boolean isOnpause = false;
    /**
     * Set by any non-empty partial result and cleared on each restart; on timeout, it decides
     * whether the answer gets scored at all.
     */
    private boolean hasPartial;
    private OptionsColorAdapter colorAdapter;
    private OptionsRNAdapter numAdapter;
    /**
     * Both adapters display this same list object, so resetData refills it in place and then
     * notifies whichever adapter is showing.
     */
    private ArrayList<String> optionsList = new ArrayList<>();
    private Animation rightAnimation;
    private String tips = "";
    /**
     * Becomes true on a final result or a timeout. While it is true, resetData only re-enables
     * Next, so onViewClicked clears it before advancing.
     */
    private Boolean is_speech_complete = false;
    private int groups_index = 0;
    private int groups_index_max = 0;
    private int subject_index = 0;
    private int subject_index_max = 0;
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Wrong answers in a row on the current subject; resetData and a correct answer reset it to
     * zero.
     */
    int wrongTotal = 0;
    private Subject_PingYin subject_model;
    private List<Subject_PingYin.SubjectEntitiesBean> subjectEntities;
    private List<Subject_PingYin.SubjectGroupsBean> subjectGroupsBeanList;
    private int subjectGroupId;
    private int subjectId;
    /**
     * The current subject's state; -1 selects the local-check path in startTTS and speechComplete.
     */
    private int state;
    private Subject_PingYin.SubjectEntitiesBean currentSubject;
    private String rightReadAnswer;
    boolean state1 = true;//首次引导语音播放状态
    boolean state2 = true;//第二组引导语音播放状态
    private SubjectTypeEntity subjectTypeEntity;
    private String guideLanguageText;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_color;
    }

    @Override
    public void init() {
        exampleAnimnLaba = (AnimationDrawable) ivLaba.getDrawable();
        // 60000 ms total with 1000 ms ticks gives about 60 progress steps.
        timeCount = new TimeCount(60000L, 1000);
        paperAnswer = new PaperAnswer();
        mHandler = new FragmentColorHandler(this);
        setBaseHandler(mHandler);
        // Both adapters must exist before resetData, which notifies one of them after filling
        // optionsList.
        initColorRecyclerView();
        initNumRecyclerView();
        initSubjectData();
        resetData();
    }

    private void initNumRecyclerView() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        option_recycler_number.setLayoutManager(mLayoutManager);
        numAdapter = new OptionsRNAdapter(optionsList, getContext());
        option_recycler_number.setAdapter(numAdapter);
        // Starts hidden; resetData shows it only for groups after the first.
        option_recycler_number.setVisibility(View.GONE);
    }

    private void initColorRecyclerView() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        option_recycler.setLayoutManager(mLayoutManager);

        // Only the group-0 color list uses this decoration. The first item gets a 30-size top
        // margin, the last gets 20 top and 30 bottom, the others get 20 top, and every item gets
        // 30 on both sides.
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                // With a single option, position 0 matches here first, so that item gets no bottom
                // margin.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = (int) getActivity().getResources().getDimension(R.dimen.dp_30);// 注意使用的是像素而非dp
                } else if (parent.getChildAdapterPosition(view) == optionsList.size() - 1) {
                    outRect.top = (int) getActivity().getResources().getDimension(R.dimen.dp_20);
                    outRect.bottom = (int) getActivity().getResources().getDimension(R.dimen.dp_30);// 注意使用的是像素而非dp
                } else {
                    outRect.top = (int) getActivity().getResources().getDimension(R.dimen.dp_20);
                }

                outRect.left = (int) getActivity().getResources().getDimension(R.dimen.dp_30);
                outRect.right = (int) getActivity().getResources().getDimension(R.dimen.dp_30);

            }
        };

        colorAdapter = new OptionsColorAdapter(optionsList, getContext());
        option_recycler.setAdapter(colorAdapter);
    }

    @Override
    public void initSubjectData() {
        subjectTypeEntity = subPaperEntity.getSubjectTypeEntity();
        subject_model = subPaperEntity.getSubjectData().getSubject_pingYin();
        subjectGroupsBeanList = subject_model.getSubjectGroups();
        // A type with no groups is handed straight to the next question. groups_index_max stays 0
        // and guideLanguageText stays unset, and resetData returns early for the same case.
        if (subjectGroupsBeanList == null || subjectGroupsBeanList.size() == 0) {
            LogUtil.i("下一题型");
            if (listner != null) {
                listner.nextQuestion();
            }
            return;
        }
        groups_index_max = subjectGroupsBeanList.size() - 1;
        guideLanguageText = subjectTypeEntity.getGuideLanguageText();
    }


    @Override
    public void resetData() {
        // After a result or a timeout, a repeated resetData keeps the current subject and only
        // re-enables Next.
        if (is_speech_complete) {
            ivNext.setEnabled(true);
            return;
        }
        // initSubjectData has already handed a type without groups over to the next question.
        if (subjectGroupsBeanList == null || subjectGroupsBeanList.size() == 0) {
            return;
        }
        LogUtil.i("resetData()");
        wrongTotal = 0;
        isOnpause = false;
        ivNext.setEnabled(false);
        iv_right.setVisibility(View.GONE);

        // subject_index must be valid for this group; onViewClicked resets it to 0 whenever
        // groups_index moves forward.
        subjectGroupId = subjectGroupsBeanList.get(groups_index).getGroup();
        subjectEntities = subjectGroupsBeanList.get(groups_index).getSubjectEntities();
        // An empty group skips the rest of the whole type, not just this group.
        if (subjectEntities == null || subjectEntities.size() == 0) {
            LogUtil.i("下一题型");
            if (listner != null) {
                listner.nextQuestion();
            }
            return;
        }
        subject_index_max = subjectEntities.size() - 1;
        currentSubject = subjectEntities.get(subject_index);

        LogUtil.i("tag-groups_index_max：" + groups_index_max + ";groups_index :" + groups_index + ";subject_index_max :" + subject_index_max + "；subject_index :" + subject_index);

        state = currentSubject.getState();
        subjectId = currentSubject.getId();
        // Only trimmed here; speechComplete strips brackets, commas, quotes and spaces before
        // comparing.
        rightReadAnswer = currentSubject.getAnswer().trim();
        // guideLanguageText is read as a JSON map: key "0" holds the tip for group 0 and key "1"
        // the tip for every later group.
        Map<String, String> tipsMaps = JsonUtils.getMaps(guideLanguageText);
        tips = tipsMaps.get("0");
        LogUtil.e("tag-tips:" + tips);
        LogUtil.e("tag-getSubjectText" + currentSubject.getSubjectText());
        if (groups_index == 0) {
            tips = tipsMaps.get("0");
            optionsList.clear();
            optionsList.addAll(JsonUtils.getStringList(currentSubject.getSubjectText()));
            // Removing before adding keeps repeated resetData calls from stacking the same offsets
            // twice.
            option_recycler.removeItemDecoration(itemDecoration);
            option_recycler.addItemDecoration(itemDecoration);
            colorAdapter.notifyDataSetChanged();
        } else {
            // Later groups switch to the numbered list. groups_index only ever grows, so the color
            // list is not shown again.
            option_recycler.setVisibility(View.GONE);
            option_recycler_number.setVisibility(View.VISIBLE);
            tips = tipsMaps.get("1");
            optionsList.clear();
            optionsList.addAll(JsonUtils.getStringList(currentSubject.getSubjectText()));
            numAdapter.notifyDataSetChanged();
            option_recycler_number.setBackgroundResource(R.color.text_bg);
        }

        startTTS();
    }

    @Override
    public void startTTS() {
        //状态-1，隐藏选项并显示提示
        if (state == -1) {
            hideOptions();
            showToastDialog2();
        } else {//其他状态，正常闯关
            iv_bg.setBackgroundResource(R.drawable.shape_subject_bg);
            showaOptions();
            if (state1) {
                playTts(1, "下面进入正式答题阶段，加油哦");
                state1 = false;
                return;
            }
            if (groups_index == 1) {
                if (state2) {
                    playTts(1, "下面进入正式答题阶段，加油哦");
                    state2 = false;
                } else {
                    playDi();
                }
                return;
            }
            playDi();
        }
    }


    @Override
    public void closeToastDialog() {
        showaOptions();
        playTts(6, tips);
    }


    @Override
    public void hideOptions() {
        iv_bg.setBackgroundResource(R.drawable.shape_subject_bg_green);
        option_recycler.setVisibility(View.GONE);
        option_recycler_number.setVisibility(View.GONE);
    }

    @Override
    public void showaOptions() {
        // Shows only the list for the current group; hideOptions hides both lists.
        LogUtil.e(" showaOptions() ");
        if (groups_index == 0) {
            option_recycler.setVisibility(View.VISIBLE);
        } else {
            option_recycler_number.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.iv_next)
    public void onViewClicked(View view) {
        if (view.getId() != R.id.iv_next) return;
        // Returns without advancing when there is no network or when isFastClick reports true.
        if (!SysUtil.isNetAvailable()) return;
        if (isFastClick()) return;
        LogUtil.e("tag-state:" + state);

        // Example with groups of 3 and 2 subjects: from group 0, subject 2, Next moves to group 1,
        // subject 0; from group 1, subject 1, it hands over to the next question. Within a group
        // the listener is told when state is not -1, but across groups only when state is above 0.
        if (subject_index < subject_index_max) {
            if (nextSubjectListner != null && state != -1) {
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
            subject_index = 0;
            groups_index++;
            resetData();
        } else {
            LogUtil.i("tag-下一题型-");
            if (listner != null) {
                listner.nextQuestion();
            }
        }
        // Hides the correct-answer mark at once instead of waiting for the delayed message from
        // rightAnimation.
        mHandler.sendEmptyMessage(Constants.RIGHT_TO_GONE);
        ivNext.setEnabled(false);
    }

    private void restartCountDown() {
        // Skipped while paused or once the views are unbound.
        if (rpb_countDown == null || isOnpause) return;
        startTime = System.currentTimeMillis();//记录开始录音时间
        rpb_countDown.setVisibility(View.VISIBLE);
        rpb_countDown.setMax(60);
        // The name is built from taskId, group and subject id, so a retry of the same subject
        // reuses the path. Example: task 5, group 2, subject 17 gives /msc/iat5-2-17.pcm under
        // external storage.
        mideaFileName = Environment.getExternalStorageDirectory() + "/msc/iat" + taskId + "-" + subjectGroupId + "-" + currentSubject.getId() + ".pcm";
        startBaiduAsr(mideaFileName);
        hasPartial = false;
        timeCount.start();
    }

    private void speechComplete() {
        ivNext.setEnabled(true);
        timeCount.cancel();
        rpb_countDown.setVisibility(View.GONE);
        stopBaiduAsr();
        // Example: ["a", "b"] becomes "a", "b"], then "a" "b"], then "a" "b", then a b, then ab.
        // The field is overwritten, so repeated calls give the same result.
        rightReadAnswer = rightReadAnswer.replaceAll("\\[", "");
        rightReadAnswer = rightReadAnswer.replaceAll(",", "");
        rightReadAnswer = rightReadAnswer.replaceAll("]", "");
        rightReadAnswer = rightReadAnswer.replaceAll("\\\"", "");
        rightReadAnswer = rightReadAnswer.replaceAll(" ", "");

        LogUtil.i("tag-readAnswer:" + readAnswer + ";rightanswer: " + rightReadAnswer);
        int score;
        if (readAnswer.equals(rightReadAnswer)) {
            score = 1;
            wrongTotal = 0;
        } else {
            score = 0;
            wrongTotal++;
        }
        // For state -1, a correct answer plays the success animation. The first wrong answer
        // disables Next and replays a prompt under tag 1, which leads through playDi to a new
        // recording. A second wrong answer enables Next.
        if (state == -1) {//判断状态--状态-1
            if (score == 1) {//答对
                rightAnimation();
                ivNext.setEnabled(true);
            } else {//答错
                if (wrongTotal == 1) {
                    ivNext.setEnabled(false);
                    playTts(1, "回答错误，请重新回答");
                } else if (wrongTotal >= 2) {
                    ivNext.setEnabled(true);
                }
            }
        } else {//正常闯关,提交答案
            // Every other state submits regardless of score; the score only updates wrongTotal.
            updataPaperAnswer();
            ivNext.setEnabled(true);
        }
    }

    private void updataPaperAnswer() {
        answerTime = System.currentTimeMillis();
        // Whole seconds, truncated: a 12.9 s answer is sent as 12.
        int time = (int) ((answerTime - startTime) / 1000);
        paperAnswer.setTaskId(taskId);
        paperAnswer.setSubjectType(subPaperEntity.getSubjectTypeEntity().getId());
        paperAnswer.setSubjectId(subjectId);
        paperAnswer.setSubjectGroup(subjectGroupId);
        paperAnswer.setAnswerText(readAnswer);
        paperAnswer.setDuration(time);
        // Cleared so that the previous subject's upload result is not carried into this
        // submission.
        paperAnswer.setAnswerVoice("");
        File file = new File(mideaFileName);
        LogUtil.i("filename:" + file.getAbsolutePath());
        if (file.exists()) {
            // onFinish deletes this recording (not a later one the field may name by then) and
            // submits the answer whether or not the upload succeeded. answerVoice is set only on
            // success, so a failed upload sends none.
            FileManager.uploadFile(file, new HttpRequestCallback<String>() {

                @Override
                public void onSuccess(String data) {
                    paperAnswer.setAnswerVoice(data);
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


    private void rightAnimation() {
        // Tag 7 makes PLAY_COMPLETE do nothing further, so no new recording follows a correct
        // answer.
        playTts(7, "恭喜您，答对了");//答对音频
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
                mHandler.sendEmptyMessageDelayed(Constants.RIGHT_TO_GONE, 1500L);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void animnLaba() {
        // Stopping first makes start restart the looping animation from its first frame.
        exampleAnimnLaba.stop();
        exampleAnimnLaba.setOneShot(false);
        exampleAnimnLaba.start();
    }

    private void stopLaba() {
        // Only switches to one-shot rather than calling stop.
        exampleAnimnLaba.setOneShot(true);
    }


    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i("onPause");
        // Also makes the handler ignore recognition results (SPEECH_COMPLETE, SPEECH_Partial) that
        // arrive after pausing.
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
        // Releases the recognizer, which onPause only stopped.
        realeaseBaiduAsr();
    }

    /**
     * Holds the fragment weakly so that queued messages do not keep it alive; messages that arrive
     * after it is collected are dropped.
     */
    private static final class FragmentColorHandler extends Handler {
        private final WeakReference<PaperColorFragment> fragment;

        private FragmentColorHandler(PaperColorFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PaperColorFragment fragmentRN = fragment.get();
            if (fragmentRN == null) return;
            switch (msg.what) {
                case Constants.SPEECH_COMPLETE:
                    if (!fragmentRN.isOnpause) {
                        fragmentRN.is_speech_complete = true;
                        // msg.obj must be non-null, since toString is called on it.
                        fragmentRN.readAnswer = msg.obj.toString();
                        LogUtil.i("readAnswer: " + fragmentRN.readAnswer);
                        fragmentRN.speechComplete();
                    }
                    break;
                case Constants.SPEECH_Partial:
                    LogUtil.i("tag-SPEECH_Partial");
                    // Empty partials are ignored, so they neither wipe earlier text nor set
                    // hasPartial.
                    if (!fragmentRN.isOnpause && !TextUtils.isEmpty(msg.obj.toString())) {
                        fragmentRN.hasPartial = true;
                        fragmentRN.readAnswer = msg.obj.toString();
                        LogUtil.i("tag-readAnswer: " + fragmentRN.readAnswer);
                    }
                    break;
                case Constants.RIGHT_TO_GONE:
                    if (fragmentRN.iv_right != null) {
                        fragmentRN.iv_right.setVisibility(View.GONE);
                    }
                    break;
                case TtsUtil.PLAY_COMPLETE:

                    LogUtil.i("PLAY_COMPLETE");
                    fragmentRN.stopLaba();
                    int tag = msg.arg1;
                    LogUtil.i("tag: " + tag);
                    // Tags 6 and 4 chain to the test_tips prompt under tag 1; tag 7 stops here;
                    // every other tag, including 1 and 2, goes to playDi.
                    if (tag == 6 || tag == 4) {
                        fragmentRN.playTts(1, fragmentRN.getString(R.string.test_tips));
                    } else if (tag == 1 || tag == 2) {
                        fragmentRN.playDi();
                    } else if (tag != 7) {
                        fragmentRN.playDi();
                    }
                    break;
                case TtsUtil.PLAY_START:
                    LogUtil.i("PLAY_START");
                    fragmentRN.animnLaba();
                    break;
                case TtsUtil.DI_COMPLETE:
                    LogUtil.i("DI_COMPLETE");
                    fragmentRN.stopLaba();
                    // The prompt sequence ends here, and recording and the countdown begin.
                    fragmentRN.restartCountDown();
                    break;
            }
        }
    }

    /**
     * Inner class, because its callbacks change the fragment's views and flags.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Example: 59000 ms left gives 59, so the bar runs from about 60 down to 1.
            int progress = Long.valueOf(millisUntilFinished).intValue() / 1000;
            LogUtil.i("progress: " + progress);
            rpb_countDown.setProgress(progress);
        }

        @Override
        public void onFinish() {//计时完成时触发
            // Marks the subject as finished, so a later resetData will not reload it.
            is_speech_complete = true;
            ivNext.setEnabled(true);
            rpb_countDown.setVisibility(View.GONE);
            // Recognition ends here either way. A timeout without any partial result leaves the
            // subject unscored; only Next is enabled.
            cancelBaiduAsr();
            if (hasPartial) {
                hasPartial = false;
                speechComplete();
            }
        }
    }


}
