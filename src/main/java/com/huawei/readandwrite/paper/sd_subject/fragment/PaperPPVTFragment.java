/*
 * Runs a picture-choice question set: each entry of the first subject group gets up to four option
 * images, a spoken prompt, and option clicks that open only once the prompt finishes. PPVTHandler
 * chains speech by the tag passed to playTts. Tag 6 (guide) leads to test_tips as tag 1, then
 * subjectText as tag 3. When tag 3 completes, clicks are enabled and timing starts. Entries with
 * state -1 are practice: options stay hidden until closeToastDialog, and clicks get spoken
 * feedback. Entries with state above 0 upload the chosen option key and the answer time when Next
 * is pressed.
 */
package com.huawei.readandwrite.paper.sd_subject.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.model.answer.PaperAnswer;
import com.huawei.readandwrite.model.subject.SubjectsType.Subject_CNT;
import com.huawei.readandwrite.paper.utils.TtsUtil;
import com.huawei.readandwrite.utils.GlideUtils;
import com.huawei.readandwrite.utils.SysUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class PaperPPVTFragment extends SubjectFragment {

    @BindView(R.id.iv_laba)
    ImageView ivLaba;
    @BindView(R.id.tv_toast)
    TextView toastText;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.optinos_layout)
    RelativeLayout optinos_layout;
    @BindView(R.id.iv_next)
    Button ivNext;

    @BindViews({
            R.id.option_image1,
            R.id.option_image2,
            R.id.option_image3,
            R.id.option_image4
    })
    public List<ImageView> imageList;

    @BindViews({
            R.id.option_image1_layout,
            R.id.option_image2_layout,
            R.id.option_image3_layout,
            R.id.option_image4_layout
    })
    public List<View> imageLayout;
    private List<Subject_CNT.SubjectOptionsBean> subjectOptions;     //题目选项集合
    private List<Subject_CNT.SubjectEntitiesBean> subjectEntities;    //题目集合
    private Subject_CNT.SubjectEntitiesBean subjectEntitiesBean;     //单个题目
    private String subjectText;                                      //对应文字
    private int subjectId;                                            //题目id
    private String guideLanguageText = "";// 说明文字
    /**
     * -1 marks a practice entry with spoken feedback; only values above 0 are uploaded and
     * reported through nextSubjectListner.
     */
    private int state;

    /**
     * Option index of the correct picture, compared with the clicked position in imageList; it
     * also picks the layout to highlight after a wrong practice pick.
     */
    private int rightAnswer = -1;
    private AnimationDrawable exampleAnimnLaba; // 声音播放动画
    private PaperAnswer paperAnswer;
    private Animation startAnimation;
    private PPVTHandler mHandler;

    private long answerTime;
    private long startTime = 0;                         //开始答题的时间戳
    private String optionKey;                           //用户答案选项
    /**
     * Position in subjectEntities; toNext advances it and resetData reads it.
     */
    private int subject_index = 0;
    /**
     * True until the first formal entry, so the intro line is spoken only once.
     */
    boolean state1 = true;
    /**
     * Last clicked option position, or -1 when the view is not in imageList.
     */
    int index = -1;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_paper_ppvt;
    }

    @Override
    public void init() {
        // The iv_laba drawable must be an AnimationDrawable, or this cast throws.
        exampleAnimnLaba = (AnimationDrawable) ivLaba.getDrawable();
        paperAnswer = new PaperAnswer();
        mHandler = new PPVTHandler(this);
        // PPVTHandler receives the TtsUtil play start and complete messages handled below.
        setBaseHandler(mHandler);
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNext();
            }
        });
        // initData must fill subjectEntities before resetData reads the entry at subject_index.
        initData();
        resetData();
    }

    /**
     * Only the first group's entities are used; without groups the fragment hands straight over to
     * the next question type.
     */
    private void initData() {
        Subject_CNT subject_cnt = subPaperEntity.getSubjectData().getSubject_cnt();
        List<Subject_CNT.SubjectGroupsBean> subjectGroupsBeans = subject_cnt.getSubjectGroups();
        if (subjectGroupsBeans == null || subjectGroupsBeans.size() == 0) {
            LogUtil.i("下一题型");
            if (listner != null)
                listner.nextQuestion();
        } else {
            subjectEntities = subjectGroupsBeans.get(0).getSubjectEntities();
            guideLanguageText = subPaperEntity.getSubjectTypeEntity().getGuideLanguageText();
        }
    }

    @Override
    public void resetData() {
        // Next stays disabled until an option is clicked.
        ivNext.setEnabled(false);
        clearBackgroud();
        // initData has already handed a type without groups over to the next question.
        List<Subject_CNT.SubjectGroupsBean> subjectGroupsBeans = subPaperEntity.getSubjectData().getSubject_cnt().getSubjectGroups();
        if (subjectGroupsBeans == null || subjectGroupsBeans.size() == 0) {
            return;
        }
        if (subjectEntities == null) {
            LogUtil.i("下一题型");
            if (listner != null)
                listner.nextQuestion();
        } else {
            // toNext never moves past the last entry: with 3 entries, index 2 equals size - 1, so
            // it switches type instead of advancing.
            subjectEntitiesBean = subjectEntities.get(subject_index);
            rightAnswer = subjectEntitiesBean.getAnswer();
            LogUtil.e("tag-subjectGroup:" + subjectEntitiesBean.getSubjectText() + ";tag-tipsDes:" + rightAnswer);
            subjectOptions = subjectEntitiesBean.getSubjectOptions();
            subjectId = subjectEntitiesBean.getId();
            state = subjectEntitiesBean.getState();
            subjectText = subjectEntitiesBean.getSubjectText();
            for (ImageView view : imageList) {
                view.setBackground(null);
            }
            // Assumes at most four options, since imageList holds exactly four views.
            for (int i = 0; i < subjectOptions.size(); i++) {
                GlideUtils.glideUrlToImage(getContext(), imageList.get(i), subjectOptions.get(i).getOptionDisplay());
                LogUtil.e("tag-getOptionKey:" + subjectOptions.get(i).getOptionKey() + ";tag-getOptionValue:" + subjectOptions.get(i).getOptionValue());
            }
            // Clicks stay off until a tag-3 prompt completes in the handler.
            setImageListClickable(false);
            stopAnimation();
            // For practice, options are hidden behind the dialog; closeToastDialog later shows
            // them and speaks the guide text as tag 6.
            if (state == -1) {
                hideOptions();
                showToastDialog2();
            } else {
                iv_bg.setBackgroundResource(R.drawable.shape_subject_bg);
                // The first formal entry speaks the intro as tag 1, whose completion then speaks
                // subjectText as tag 3. Later entries speak the text as tag 3 at once.
                if (state1) {
                    playTts(1, "下面进入正式答题阶段，加油哦");
                    state1 = false;
                } else {
                    playTts(3, subjectEntitiesBean.getSubjectText());
                }
            }

        }

    }

    @Override
    public void closeToastDialog() {
        showaOptions();
        // Tag 6 makes the handler follow up with test_tips, then the subject text.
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

    private void setImageListClickable(boolean isClick) {
        if (imageList != null) {
            for (ImageView imageView : imageList) {
                imageView.setClickable(isClick);
            }
        }
    }

    private void clearBackgroud() {
        for (View view : imageLayout) {
            view.setBackground(null);
        }
    }

    private void setRightBackgroud(int index) {
        imageLayout.get(index).setBackground(getResources().getDrawable(R.drawable.shape_question_19_bg_right, null));
    }


    /**
     * The chosen option gets the "wrong" background as a plain selection mark; formal entries only
     * record its option key. In practice a correct pick switches it to the right background. A
     * wrong pick highlights and blinks the layout at rightAnswer instead.
     */
    @OnClick({R.id.option_image1, R.id.option_image2, R.id.option_image3, R.id.option_image4})
    public void onViewClicked(View view) {
        clearBackgroud();
        index = imageList.indexOf(view);
        if (index != -1) {
            ivNext.setEnabled(true);
            imageLayout.get(index).setBackground(getResources().getDrawable(R.drawable.shape_question_19_bg_wrong, null));
            optionKey = subjectEntitiesBean.getSubjectOptions().get(index).getOptionKey();
        }

        if (state == -1) {
            if (rightAnswer == index) {
                stopAnimation();
                setRightBackgroud(index);
                playTts(3, "对，这个就是" + subjectText);
            } else {
                playTts(3, "其实，这个才是" + subjectText);
                startAnimation(R.anim.anim_alpha, imageLayout.get(rightAnswer));
            }
        }
    }

    /**
     * Duration is whole seconds since the prompt ended, truncated: 4500 ms gives 4.
     */
    private void updataPaperAnswer() {
        answerTime = System.currentTimeMillis();
        int time = (int) ((answerTime - startTime) / 1000);
        paperAnswer.setTaskId(taskId);
        paperAnswer.setSubjectType(subPaperEntity.getSubjectTypeEntity().getId());
        paperAnswer.setSubjectId(subjectId);
        paperAnswer.setAnswerText(optionKey);
        paperAnswer.setDuration(time);
        uploadAnswer(paperAnswer);
    }

    /**
     * Runs only with a network and no rapid repeat click. Practice and state-0 entries are not
     * uploaded. The last entry hands over to the next question type, and others advance and
     * reload.
     */
    private void toNext() {
        if (SysUtil.isNetAvailable() && !isFastClick()) {
            if (state > 0) {
                updataPaperAnswer();
            }
            if (subject_index == subjectEntities.size() - 1) {
                LogUtil.i("下一题型");
                if (listner != null)
                    listner.nextQuestion();
            } else {
                if (nextSubjectListner != null && state > 0) {
                    nextSubjectListner.nextSubject();
                }
                subject_index++;
                resetData();
            }
        }
    }

    private void restartCountDown() {
    }


    /**
     * The right background is set before the alpha animation starts, so the highlight shows even
     * once the animation ends. The listener only logs.
     */
    private void startAnimation(int anim_reset, View rightLayout) {
        startAnimation = AnimationUtils.loadAnimation(getActivity(), anim_reset);
        rightLayout.setBackground(getResources().getDrawable(R.drawable.shape_question_19_bg_right, null));
        rightLayout.startAnimation(startAnimation);
        startAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                LogUtil.i("onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtil.i("nAnimationEnd");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Clearing fill-after stops the cancelled animation from keeping its last frame. Nulling the
     * field makes repeat calls do nothing.
     */
    private void stopAnimation() {
        if (startAnimation != null) {
            startAnimation.setFillAfter(false);
            startAnimation.cancel();
            startAnimation = null;
        }
    }

    /**
     * Stopping first makes a new prompt restart the speaker loop from its first frame.
     */
    private void animnLaba() {
        exampleAnimnLaba.stop();
        exampleAnimnLaba.setOneShot(false);
        exampleAnimnLaba.start();
    }

    /**
     * Switching to one-shot lets the current cycle finish and stop, rather than cutting the frame
     * mid-loop.
     */
    private void stopLaba() {
        exampleAnimnLaba.setOneShot(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i("onPause");
        // Speech is stopped on pause so no prompt keeps playing or chains further while hidden.
        stopTts();
        stopLaba();
    }

    /**
     * The weak reference keeps queued messages from holding the fragment; messages arriving after
     * it is collected are dropped.
     */
    private static final class PPVTHandler extends Handler {

        private final WeakReference<PaperPPVTFragment> fragment;

        private PPVTHandler(PaperPPVTFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PaperPPVTFragment fragmentppvt = fragment.get();
            if (fragmentppvt != null) {
                switch (msg.what) {
                    case TtsUtil.PLAY_START: // playback started
                        LogUtil.i("PLAY_START");
                        fragmentppvt.animnLaba();
                        break;
                    case TtsUtil.PLAY_COMPLETE: // playback completed
                        LogUtil.i("PLAY_COMPLETE");
                        fragmentppvt.stopLaba();
                        fragmentppvt.stopAnimation();
                        // arg1 carries the tag given to playTts, which picks the next step.
                        int tag = msg.arg1;
                        LogUtil.i("tag: " + tag);
                        if (tag == 6 || tag == 4) {
                            fragmentppvt.playTts(1, fragmentppvt.getString(R.string.test_tips));
                        } else if (tag == 1 || tag == 2) {
                            fragmentppvt.playTts(3, fragmentppvt.subjectText);
                        } else {
                            fragmentppvt.setImageListClickable(true);
                            fragmentppvt.startTime = System.currentTimeMillis();

                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
