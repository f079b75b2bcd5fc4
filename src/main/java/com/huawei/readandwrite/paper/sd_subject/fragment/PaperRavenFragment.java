/*
 * Shows one group of picture-choice sub-questions: for each, a title image and the option images
 * are loaded, spoken prompts play through the base class's TTS, and the child taps an option
 * before moving on. init registers the handler and loads group 0. resetData then shows the
 * sub-question at subject_index and calls startTTS, which either starts a practice flow (state -1:
 * toast first, then feedback on each tap) or plays an opening line once. TTS completion messages
 * reach FragmentRavenHandler, which restarts the answer timer, stops the speaker animation and
 * chains prompts by tag. btnNext uploads a timed answer when state is above zero, then shows the
 * next sub-question or tells the listener the group is finished.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.model.answer.PaperAnswer;
import com.huawei.readandwrite.model.subject.SubjectTypeEntity;
import com.huawei.readandwrite.model.subject.SubjectsType.Subject_Raven;
import com.huawei.readandwrite.paper.utils.TtsUtil;
import com.huawei.readandwrite.utils.GlideUtils;
import com.huawei.readandwrite.utils.SysUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PaperRavenFragment extends PaperBaseFragment {
    @BindView(R.id.title_image)
    ImageView title_image;

    /**
     * Made visible only when a sub-question has exactly eight options, and hidden otherwise.
     */
    @BindView(R.id.ll_choice78)
    LinearLayout llChoice78;
    /**
     * Option image views in option order. Position i matches option i of the sub-question and
     * imageLayout entry i, and the tapped view's position is the answer index compared with
     * rightAnswer.
     */
    @BindViews({R.id.option_image1, R.id.option_image2, R.id.option_image3,
            R.id.option_image4, R.id.option_image5, R.id.option_image6, R.id.option_image7, R.id.option_image8})
    public List<ImageView> imageList;
    // 背景点击框
    @BindViews({R.id.option_image1_layout, R.id.option_image2_layout, R.id.option_image3_layout,
            R.id.option_image4_layout, R.id.option_image5_layout, R.id.option_image6_layout, R.id.option_image7_layout,
            R.id.option_image8_layout})
    public List<View> imageLayout;
    @BindView(R.id.iv_next)
    Button ivNext;
    @BindView(R.id.iv_laba)
    ImageView ivLaba;
    @BindView(R.id.tv_toast)
    TextView toastText;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.optinos_layout)
    LinearLayout optinos_layout;
    /**
     * Position in subjectInfos of the sub-question on screen. initSubjectData resets it to 0 and
     * btnNext advances it.
     */
    private int subject_index = 0;
    private AnimationDrawable exampleAnimnLaba;
    private Subject_Raven subject_model;
    private SubjectTypeEntity subjectTypeEntity;
    private String tips = "";
    /**
     * Millisecond timestamp that updataPaperAnswer measures the duration from. It is set by
     * startTTS for sub-questions without a prompt and by every PLAY_COMPLETE.
     */
    private long startTime = 0;
    private Animation startAnimation;
    private PaperAnswer paperAnswer;
    private long answerTime;
    private FragmentRavenHandler mHandler;
    private List<Subject_Raven.SubjectEntitiesBean> subjectInfos = new ArrayList<>();
    //每个子题目结构信息
    private Subject_Raven.SubjectEntitiesBean subjectInfo;
    //每个题的答案
    private int rightAnswer;
    private int subjectId;
    private ArrayList<Subject_Raven.SubjectOptionsBean> optionsList = new ArrayList<>();
    /**
     * Copied from the current sub-question. A value of -1 selects the practice flow with spoken
     * feedback, and values above zero mark answers that are uploaded and reported to
     * nextSubjectListner.
     */
    private int state;
    //子题目
    private Subject_Raven.SubjectGroupsBean subjectGroups;
    /**
     * Only read in initSubjectData, and nothing in this class changes it from 0, so group 0 is the
     * one loaded.
     */
    private int group_index = 0;
    /**
     * True until the opening sentence has played, so that sentence plays only for the first
     * non-practice sub-question shown.
     */
    boolean state1 = true;
    /**
     * Position of the last tapped option, or -1 when the tapped view is not in imageList.
     */
    int index = 0;
    /**
     * Set to true once an option is tapped. While it is true, resetData only enables the next
     * button and loads nothing, so btnNext clears it before calling resetData.
     */
    private Boolean is_speech_complete = false;
    private String optionKey;

    // 获取fragment需要展示的界面资源
    @Override
    protected int getContentViewId() {
        LogUtil.i("getContentViewId");
        return R.layout.fragment_question_raven;
    }

    @Override
    public void init() {
        LogUtil.i("init");
        // 声明动画播放控件
        exampleAnimnLaba = (AnimationDrawable) ivLaba.getDrawable();
        paperAnswer = new PaperAnswer();
        mHandler = new FragmentRavenHandler(this);
        // 将Handler设置给父类，在子类里面使用
        setBaseHandler(mHandler);
        // Order matters: the handler is registered before any prompt can start, and
        // initSubjectData fills subjectInfos before resetData reads
        // subjectInfos.get(subject_index).
        initSubjectData();
        resetData();
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnNext();
            }
        });
    }

    @Override
    public void initSubjectData() {
        subjectTypeEntity = subPaperEntity.getSubjectTypeEntity(); // 题型对象，存储基本数据
        tips = subjectTypeEntity.getGuideLanguageText(); // 提示语，点击确定后播报
        subject_model = subPaperEntity.getSubjectData().getSubject_raven(); // 具体的题目数据
        // Throws if the data has no group at group_index. Only that group's sub-questions go into
        // subjectInfos, and they replace any earlier contents.
        subjectGroups = subject_model.getSubjectGroups().get(group_index);
        subjectInfos.clear();
        subjectInfos.addAll(subjectGroups.getSubjectEntities());
        LogUtil.e("  ravenSubjectInfos: " + subjectInfos.size());
        subject_index = 0;
    }

    @Override
    public void resetData() {
        if (is_speech_complete) {
            ivNext.setEnabled(true);
        } else {
            ivNext.setEnabled(false);
            clearBackgroud();
            subjectInfo = subjectInfos.get(subject_index);
            subjectId = subjectInfo.getId();
            rightAnswer = subjectInfo.getAnswer();
            state = subjectInfo.getState();
            GlideUtils.glideUrlToImage(getContext(), title_image, subjectInfo.getSubject());
            optionsList.clear();
            optionsList.addAll(subjectInfo.getSubjectOptions());
            // Example: with 8 options llChoice78 is shown, while with 6 it is hidden and only
            // imageList entries 0 to 5 receive new images.
            if (optionsList.size() == 8) {
                llChoice78.setVisibility(View.VISIBLE);
            } else {
                llChoice78.setVisibility(View.GONE);
            }
            // Clears the image views' own backgrounds. The selection marks sit on imageLayout and
            // are cleared by clearBackgroud above.
            for (ImageView view : imageList) {
                view.setBackground(null);
            }
            for (int i = 0; i < optionsList.size(); i++) {
                GlideUtils.glideUrlToImage(getContext(), imageList.get(i), optionsList.get(i).getOptionDisplay());
            }
            // Cancels any correct-answer hint animation left over from a previous practice
            // sub-question before the new prompt begins.
            stopAnimation();
            startTTS();
        }
    }

    @Override
    public void startTTS() {

        // Practice sub-question: the options stay hidden and untappable while the toast shows.
        // closeToastDialog later reveals them and plays the guide text.
        if (state == -1) {
            hideOptions();
            showToastDialog2();
            setImageListClickable(false);
        } else {
            iv_bg.setBackgroundResource(R.drawable.shape_subject_bg);
            // The opening sentence plays with tag 1, and its completion makes the option images
            // clickable. Later subjects play nothing, so their answer time starts here.
            if (state1) {
                playTts(1, "下面进入正式答题阶段，加油哦");
                state1 = false;
            } else {
                startTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void closeToastDialog() {
        showaOptions();
        // Tag 6 makes the handler follow up with the test_tips string as tag 1, and completion of
        // tag 1 enables option taps.
        playTts(6, tips); // 播报提示语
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

    // 设置图片控件是否可点击
    private void setImageListClickable(boolean isClick) {
        // imageList is null once the view binding has been unbound, so the loop is skipped then.
        if (imageList != null) {
            for (ImageView imageView : imageList) {
                imageView.setClickable(isClick);
            }
        }
    }

    //清除图片背景
    private void clearBackgroud() {
        for (View view : imageLayout) {
            view.setBackground(null);
        }
    }

    /**
     * Static and holding only a WeakReference, so queued TTS messages do not keep the fragment
     * alive. Messages that arrive after the fragment has been collected are ignored.
     */
    private final static class FragmentRavenHandler extends Handler {
        private final WeakReference<PaperRavenFragment> fragment;

        private FragmentRavenHandler(PaperRavenFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PaperRavenFragment fragmentRaven = fragment.get();
            if (null != fragmentRaven) {
                switch (msg.what) {
                    case TtsUtil.PLAY_START: // 播放开始
                        LogUtil.i("PLAY_START");
                        // Restarts the speaker animation in looping mode for as long as the speech
                        // lasts.
                        fragmentRaven.animnLaba();
                        break;
                    case TtsUtil.PLAY_COMPLETE: // 播放完成
                        LogUtil.i("PLAY_COMPLETE");
                        // Answer timing restarts whenever any prompt finishes, so the uploaded
                        // duration counts from the last completed playback (or, for a subject
                        // without a prompt, from startTTS).
                        fragmentRaven.startTime = System.currentTimeMillis();
                        // stopLaba only switches the animation to one-shot, so it halts at the end
                        // of its current cycle instead of being cut off.
                        fragmentRaven.stopLaba();
                        fragmentRaven.stopAnimation();
                        int tag = msg.arg1;
                        LogUtil.i("tag: " + tag);
                        // Prompt chain: tag 6 (guide text) leads to tag 1 (test tips), which
                        // enables taps. Tag 2, the practice feedback, only resets the timer and
                        // the animations.
                        if (tag == 6) {
                            fragmentRaven.playTts(1, fragmentRaven.getString(R.string.test_tips));
                        } else if (tag == 1) {
                            fragmentRaven.setImageListClickable(true);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @OnClick({R.id.option_image1, R.id.option_image2, R.id.option_image3, R.id.option_image4,
            R.id.option_image5, R.id.option_image6, R.id.option_image7, R.id.option_image8})
    public void onViewClicked(View view) {
        // Earlier marks are cleared first so only one option is highlighted. The next button is
        // enabled only when the tapped view is found in imageList.
        clearBackgroud();
        index = imageList.indexOf(view);
        if (index != -1) {
            ivNext.setEnabled(true);
            is_speech_complete = true;
            imageLayout.get(index).setBackground(getResources().getDrawable(R.mipmap.press2, null));
            // The key comes from the same option list the images were loaded from, and it becomes
            // the uploaded answer text.
            optionKey = subjectInfo.getSubjectOptions().get(index).getOptionKey();
        }

        // In practice mode rightAnswer is a zero-based position. Example: with rightAnswer 2, a
        // tap on the third image (index 2) marks it right, while a tap on index 0 plays the hint
        // and flashes imageLayout entry 2.
        if (state == -1) {
            if (rightAnswer == index) {
                stopAnimation();
                setRightBackgroud(index);
                playTts(2, "恭喜您，答对了");
            } else {
                playTts(2, "正确答案是这个");
                // rightAnswer must be a valid index into imageLayout, from 0 to 7.
                startAnimation(R.anim.anim_alpha, imageLayout.get(rightAnswer));
            }
        }
    }

    //显示正确答案背景
    private void setRightBackgroud(int index) {
        imageLayout.get(index).setBackground(getResources().getDrawable(R.mipmap.icon_right_press, null));
    }

    // 下一题
    private void btnNext() {
        // With no network the tap does nothing at all, and isFastClick also drops rapid repeat
        // taps.
        if (SysUtil.isNetAvailable()) {  // 网络可用
            if (isFastClick()) {
                return;
            }
            // The upload happens before advancing, so subjectId, optionKey and startTime still
            // describe the sub-question on screen.
            if (state > 0) {
                updataPaperAnswer(); // 练习题无需提交答案
            }
            //下一题型
            if (subject_index == subjectInfos.size() - 1) {
                LogUtil.i("下一题型");
                if (null != listner) {
                    listner.nextQuestion();
                }
            } else {
                //下一题
                if (null != nextSubjectListner && state > 0) {
                    LogUtil.i("下一题");
                    is_speech_complete = false;
                    nextSubjectListner.nextSubject();
                }
                // Practice sub-questions (state not above 0) advance here without notifying
                // nextSubjectListner.
                subject_index++;
                is_speech_complete = false;
                resetData();
            }
        }

    }

    // 结束作答，上传答案和计时
    private void updataPaperAnswer() {

        answerTime = System.currentTimeMillis();
        // Whole seconds, rounded down: a startTime 12,800 ms before now gives 12.
        int time = (int) ((answerTime - startTime) / 1000);
        // A single PaperAnswer object is refilled and passed to uploadAnswer for every
        // sub-question.
        paperAnswer.setTaskId(taskId);
        paperAnswer.setSubjectType(subPaperEntity.getSubjectTypeEntity().getId());
        paperAnswer.setSubjectId(subjectId);
        paperAnswer.setAnswerText(optionKey);
        paperAnswer.setDuration(time);
        uploadAnswer(paperAnswer);
    }

    // 播放提示正确答案的动画
    private void startAnimation(int anim_reset, View rightLayout) {
        // Kept in the startAnimation field so stopAnimation can cancel the hint when the next
        // sub-question loads.
        startAnimation = AnimationUtils.loadAnimation(getActivity(), anim_reset);
        rightLayout.setBackgroundResource(R.mipmap.icon_right_press);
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

    private void stopAnimation() {
        if (startAnimation != null) {
            // Turning off fill-after before cancelling keeps the view from staying in the
            // animation's final state.
            startAnimation.setFillAfter(false);
            startAnimation.cancel();
            startAnimation = null;
        }
    }

    private void animnLaba() {
        // Stopping first lets a new prompt restart the animation from its first frame even while
        // it is still running. setOneShot(false) undoes the one-shot mode set by stopLaba.
        exampleAnimnLaba.stop();
        exampleAnimnLaba.setOneShot(false);
        exampleAnimnLaba.start();
    }

    private void stopLaba() {
        exampleAnimnLaba.setOneShot(true);
    }

    @Override
    public void onPause() {
        // Stops speech and lets the speaker animation wind down, so neither continues while the
        // fragment is paused.
        super.onPause();
        LogUtil.i("onPause");
        stopTts();
        stopLaba();
    }
}
