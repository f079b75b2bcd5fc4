/*
 * Drives a true/false quiz screen that walks through groups of picture items, showing each item's
 * image and letting the child pick the tick (left, "Y") or the cross (right, "N"). resetData loads
 * the item at groups_index/subject_index, sets up its options and locks or unlocks the answer
 * images. Spoken prompts report back through RightOrWrongHandler, which chains the next prompt or
 * unlocks the answers. onViewClicked records the choice and enables the Next button; toNext
 * uploads the answer for scored items, moves the indices forward and calls resetData again, or
 * hands over to the listener after the last group. Item 0 of each group starts locked, so it opens
 * only when a prompt finishes or when resetData unlocks it because no prompt plays.
 */
package com.huawei.readandwrite.paper.sd_subject.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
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
import com.huawei.readandwrite.model.answer.PaperAnswer;
import com.huawei.readandwrite.model.subject.SubjectsType.Subject_PingYin;
import com.huawei.readandwrite.paper.utils.TtsUtil;
import com.huawei.readandwrite.utils.GlideUtils;
import com.huawei.readandwrite.utils.SysUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class PaperRightOrWrongFragment extends SubjectFragment {

    /**
     * Static, and holds the fragment only weakly, so pending messages such as the 1.5 s delayed
     * RIGHT_TO_GONE do not keep the fragment alive after it is closed.
     */
    private final static class RightOrWrongHandler extends Handler {
        private final WeakReference<PaperRightOrWrongFragment> fragment;

        private RightOrWrongHandler(PaperRightOrWrongFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reference is null once the fragment has been collected; messages arriving after
            // that are dropped.
            PaperRightOrWrongFragment paperRightOrWrongFragment = fragment.get();
            if (paperRightOrWrongFragment != null) {
                switch (msg.what) {
                    case TtsUtil.PLAY_COMPLETE:
                        LogUtil.i("PLAY_COMPLETE");
                        // Restarts the answer timer whenever a prompt finishes, so the duration
                        // uploaded by updataPaperAnswer counts from the end of the latest prompt
                        // (or, for an item without one, from when resetData shows it).
                        paperRightOrWrongFragment.startTime = System.currentTimeMillis();
                        paperRightOrWrongFragment.stopLaba();
                        int tag = msg.arg1;
                        // Prompts are chained by tag: the guide text (tag 6) is followed by the
                        // test tips (tag 2), and only the end of a tag 2 prompt unlocks the
                        // answers. Tag 7, the praise for a correct answer, unlocks nothing.
                        if (tag == 6) {
                            paperRightOrWrongFragment.playTts(2, paperRightOrWrongFragment.getString(R.string.test_tips));
                        } else if (tag == 2) {
                            paperRightOrWrongFragment.setImageClicable(true);
                        }
                        break;
                    case TtsUtil.PLAY_START:
                        LogUtil.i("PLAY_START");
                        // The speaker animation runs only for the first item of a group.
                        if (paperRightOrWrongFragment.subject_index == 0) {
                            paperRightOrWrongFragment.animnLaba();
                        }
                        break;
                    case Constants.RIGHT_TO_GONE:
                        // iv_right is null after the view binding is cleared; a delayed message
                        // may still arrive after that.
                        if (paperRightOrWrongFragment.iv_right != null) {
                            paperRightOrWrongFragment.iv_right.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }
    }

    @BindView(R.id.option_image2)
    ImageView optionImage2;
    @BindView(R.id.answer_left)
    ImageView answer_left;
    @BindView(R.id.answer_right)
    ImageView answer_right;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.iv_laba)
    ImageView ivLaba;
    @BindView(R.id.iv_next)
    Button ivNext;
    @BindView(R.id.tv_toast)
    TextView toastText;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;

    @BindView(R.id.optinos_layout)
    ConstraintLayout optinos_layout;

    private RightOrWrongHandler mHandler;
    private String guideLanguageText = "";
    /**
     * Expected answer of the current item, compared with click ("Y" or "N").
     */
    private String answer = "";
    private long startTime = 0L;
    /**
     * Indices of the current group and item; each *_max is the list size minus one, so it is the
     * last valid index.
     */
    private int groups_index = 0;
    private int groups_index_max = 0;
    private int subject_index = 0;
    private int subject_index_max = 0;
    /**
     * True until the first item without state -1 has played the intro prompt; later items skip it.
     */
    boolean state1 = true;
    String click = "";
    private PaperAnswer paperAnswer;
    private long answerTime;
    private List<Subject_PingYin.SubjectGroupsBean> subjectGroupsBeanList;
    private List<Subject_PingYin.SubjectEntitiesBean> subjectEntities;
    private Subject_PingYin.SubjectEntitiesBean subjectEntitiesBean;
    private int subjectId;
    private int subjectGroupId;
    /**
     * State of the current item: -1 marks an unscored practice item, and values above 0 are
     * uploaded in toNext.
     */
    private int state;
    private Animation rightAnimation;
    /**
     * Consecutive wrong answers on the current item; reset by resetData and by a correct answer.
     */
    private int wrongTotal = 0;
    private AnimationDrawable exampleAnimnLaba;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_question_oa;
    }

    @Override
    public void init() {
        // The speaker image's drawable must be an AnimationDrawable, or this cast throws.
        exampleAnimnLaba = (AnimationDrawable) ivLaba.getDrawable();
        paperAnswer = new PaperAnswer();
        // Created before initData and resetData run, because resetData can start the first prompt
        // straight away.
        mHandler = new RightOrWrongHandler(this);
        setBaseHandler(mHandler);
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNext();
            }
        });
        initData();
        resetData();
    }

    private void initData() {
        Subject_PingYin subject_read = subPaperEntity.getSubjectData().getSubject_pingYin();
        guideLanguageText = subPaperEntity.getSubjectTypeEntity().getGuideLanguageText();
        subjectGroupsBeanList = subject_read.getSubjectGroups();
        // An empty group list gives -1 here, and resetData's get(groups_index) would then throw.
        groups_index_max = subjectGroupsBeanList.size() - 1;

    }

    @Override
    public void resetData() {
        ivNext.setEnabled(false);
        wrongTotal = 0;
        subjectGroupId = subjectGroupsBeanList.get(groups_index).getGroup();
        subjectEntities = subjectGroupsBeanList.get(groups_index).getSubjectEntities();
        subjectEntitiesBean = subjectEntities.get(subject_index);
        subject_index_max = subjectEntities.size() - 1;
        state = subjectEntitiesBean.getState();
        answer = subjectEntitiesBean.getAnswer();
        subjectId = subjectEntitiesBean.getId();
        optionImage2.setBackground(null);
        GlideUtils.glideUrlToImage(getContext(), optionImage2, subjectEntitiesBean.getSubjectImage());
        LogUtil.i("tag-groups_index_max：" + groups_index_max + ";groups_index :" + groups_index + ";subject_index_max :" + subject_index_max + "；subject_index :" + subject_index);
        // Item 0 starts locked until a prompt, or the branch below when none plays, unlocks it.
        // Later items start open unless the branches below lock them again.
        if (subject_index == 0) {
            answer_left.setClickable(false);
            answer_right.setClickable(false);
        } else {
            answer_left.setClickable(true);
            answer_right.setClickable(true);
        }
        answer_left.setImageResource(R.mipmap.ic_right_off);
        answer_right.setImageResource(R.mipmap.ic_wrong_off);


        // A practice item hides the options behind a dialog and stays locked. Closing the dialog
        // calls closeToastDialog, which then starts the guide prompt.
        if (state == -1) {
            hideOptions();
            showToastDialog2();
            setImageClicable(false);
        } else {
            iv_bg.setBackgroundResource(R.drawable.shape_subject_bg);
            showaOptions();
            if (state1) {
                setImageClicable(false);
                playTts(2, "下面进入正式答题阶段，加油哦");
                state1 = false;
            } else {
                // No prompt plays: the answers open and the answer time starts now.
                setImageClicable(true);
                startTime = System.currentTimeMillis();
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
        optinos_layout.setVisibility(View.GONE);
    }

    @Override
    public void showaOptions() {
        optinos_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Sets both answer images together so they are never left in different states.
     */
    private void setImageClicable(boolean isClick) {
        answer_left.setClickable(isClick);
        answer_right.setClickable(isClick);
    }

    @OnClick({R.id.answer_left, R.id.answer_right})
    public void onViewClicked(View view) {
        //检查是否具有可用的网络
        if (SysUtil.isNetAvailable()) {
            stopTts();
            stopLaba();
            switch (view.getId()) {
                case R.id.answer_left:
                    answer_left.setImageResource(R.mipmap.ic_right_on);
                    answer_right.setImageResource(R.mipmap.ic_wrong_off);
                    click = "Y";
                    break;
                case R.id.answer_right:
                    answer_left.setImageResource(R.mipmap.ic_right_off);
                    answer_right.setImageResource(R.mipmap.ic_wrong_on);
                    click = "N";
                    break;
            }
            LogUtil.i("tag-click:" + click + ";answer:" + answer + ";" + click.equals(answer));
            int score = 0;
            // A correct answer also resets wrongTotal, so for example wrong, right, wrong counts
            // as one miss, not two.
            if (click.equals(answer)) {
                score = 1;
                wrongTotal = 0;
            } else {
                score = 0;
                wrongTotal++;
            }
            //        hear 为1答题，为-1直接展示
            //      score 0 错题，  1正确 、
            if (state == -1) {
                if (score == 1) {
                    rightAnimation();
                    ivNext.setEnabled(true);
                } else {
                    // 第一次提示
                    if (wrongTotal == 1) {
                        ivNext.setEnabled(false);
                        playTts("回答错误，请重新回答");
                    } else if (wrongTotal >= 2) {
                        ivNext.setEnabled(true);
                    }
                }
            } else {
                // Scored items give no feedback; the child may change the choice before pressing
                // Next, and only the last one is uploaded.
                ivNext.setEnabled(true);
            }
        }

    }

    /**
     * 记录数据
     */
    private void updataPaperAnswer() {
        answerTime = System.currentTimeMillis();
        int time = (int) ((answerTime - startTime) / 1000);
        paperAnswer.setTaskId(taskId);
        paperAnswer.setSubjectType(subPaperEntity.getSubjectTypeEntity().getId());
        paperAnswer.setSubjectId(subjectId);
        paperAnswer.setSubjectGroup(subjectGroupId);
        paperAnswer.setAnswerText(click);
        paperAnswer.setDuration(time);
        uploadAnswer(paperAnswer);
    }

    private void rightAnimation() {
        // Tag 7 triggers only the timer reset and speaker stop in the handler; nothing is chained
        // after it.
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
                // The tick stays visible for 1.5 s after the animation ends, then RIGHT_TO_GONE
                // hides it.
                mHandler.sendEmptyMessageDelayed(Constants.RIGHT_TO_GONE, 1500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void toNext() {
        // Advances first through the items of the current group, then to item 0 of the next group,
        // and after the last group hands control to listner. Fast repeat clicks and clicks made
        // without a network do nothing.
        if (SysUtil.isNetAvailable()) {
            if (isFastClick()) {
                return;
            }
            //       非调查题数据上传
            if (state > 0) {
                updataPaperAnswer();
            }
            //       获取下一个小题
            // 小题1 跳2
            if (subject_index < subject_index_max) {
                // Only scored items notify nextSubjectListner; leaving a practice item does not.
                if (nextSubjectListner != null && state > 0)
                    nextSubjectListner.nextSubject();
                subject_index++;
                resetData();
            } else {
                // 大题 1跳2
                if (groups_index < groups_index_max) {
                    if (nextSubjectListner != null && state > 0)
                        nextSubjectListner.nextSubject();
                    subject_index = 0;
                    groups_index++;
                    resetData();
                } else {
                    LogUtil.i("tag-下一题型-");
                    if (listner != null) listner.nextQuestion();
                }
            }
            // Hides the tick at once in case the praise animation is still showing when the item
            // changes.
            mHandler.sendEmptyMessage(Constants.RIGHT_TO_GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i("onPause");
        stopTts();
        stopLaba();
    }

    private void animnLaba() {
        // Stopping first makes the speaker animation restart from its first frame instead of
        // continuing from mid-loop.
        exampleAnimnLaba.stop();
        exampleAnimnLaba.setOneShot(false);
        exampleAnimnLaba.start();
    }

    private void stopLaba() {
        // Only switches the animation to one-shot, so it stops looping rather than being cut off
        // mid-frame.
        exampleAnimnLaba.setOneShot(true);
    }
}
