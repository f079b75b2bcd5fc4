/*
 * Runs one picture-choice question type. For each subject in each group it loads up to six option
 * images, plays a chain of spoken prompts and the subject's own audio, lets the child tap an
 * image, and on Next uploads the answer and moves on. Control goes init, then initSubjectData,
 * then resetData, then startTTS, and then through FragmentJGW19Handler, which chains clips by the
 * tag given to playTts or playWav until tag 3 ends and the images become tappable. groups_index
 * and subject_index form the shared cursor that btnNext advances before calling resetData again.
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
import com.huawei.readandwrite.model.subject.SubjectTypeEntity;
import com.huawei.readandwrite.model.subject.SubjectsType.Subject_PAL;
import com.huawei.readandwrite.paper.utils.TtsUtil;
import com.huawei.readandwrite.utils.GlideUtils;
import com.huawei.readandwrite.utils.JsonUtils;
import com.huawei.readandwrite.utils.SysUtil;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class PaperJGW19Fragment extends PaperBaseFragment {

    /**
     * Order matters: position i here and in imageLayout is option i of the current subject, and
     * rightAnswer is compared against that position.
     */
    @BindViews({R.id.option_image1, R.id.option_image2, R.id.option_image3,R.id.option_image4, R.id.option_image5, R.id.option_image6})
    public List<ImageView> imageList;
    @BindViews({R.id.option_image1_layout, R.id.option_image2_layout, R.id.option_image3_layout,R.id.option_image4_layout, R.id.option_image5_layout, R.id.option_image6_layout})
    public List<View> imageLayout;
    @BindView(R.id.iv_laba)
    ImageView ivLaba;
    @BindView(R.id.optinos_layout)
    RelativeLayout optinos_layout;
    @BindView(R.id.iv_next)
    Button ivNext;
    @BindView(R.id.tv_toast)
    TextView toastText;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;

    private Subject_PAL subject_model;
    private List<Subject_PAL.SubjectGroupsBean> subjectGroupsBeanList;
    private List<Subject_PAL.SubjectEntitiesBean> subjectEntities;
    private List<Subject_PAL.SubjectOptionsBean> subjectOptions;
    private Subject_PAL.SubjectEntitiesBean currentSubject;
    private Subject_PAL.SubjectGroupsBean subjectGroups;
    /**
     * Frame animation of the speaker icon; it loops while a clip plays and is let finish its cycle
     * when playback ends or the fragment pauses.
     */
    private AnimationDrawable exampleAnimnLaba;
    private PaperAnswer paperAnswer;

    private FragmentJGW19Handler mHandler;
    /**
     * startTime is reset whenever a clip finishes, so the uploaded duration runs from the end of
     * the last clip to the Next press.
     */
    private long answerTime,startTime = 0;
    private int subjectId, rightAnswer = 0, subjectGroupId;
    private int state;
    private String tips = "";
    private String optionKey;
    private String wavvoice = "";
    private Animation startAnimation;
    private SubjectTypeEntity subjectTypeEntity;
    /**
     * Set once an option is tapped; while true, resetData only re-enables Next instead of
     * reloading the subject.
     */
    private Boolean is_speech_complete = false;
    /**
     * Cursor over groups and over subjects in the current group; each _max is the last valid
     * index, e.g. three groups give groups_index_max 2.
     */
    private int groups_index = 0,groups_index_max = 0;
    private int subject_index = 0,subject_index_max = 0;
    /**
     * True until the first subject whose state is not -1 is shown; only that subject opens with
     * the tag 1 intro.
     */
    boolean state1 = true;
    int index = -1;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_jgw19;
    }

    @Override
    public void init() {
        // The speaker image's drawable must be an AnimationDrawable for this cast to succeed.
        exampleAnimnLaba = (AnimationDrawable) ivLaba.getDrawable();
        paperAnswer = new PaperAnswer();
        mHandler = new FragmentJGW19Handler(this);
        // Set before resetData, since resetData starts the first clip, whose start and completion
        // this handler acts on.
        setBaseHandler(mHandler);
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
        subjectTypeEntity = subPaperEntity.getSubjectTypeEntity();
        tips = subjectTypeEntity.getGuideLanguageText();
        // The guide text is parsed as a JSON object; the entry under key "1" becomes the tips
        // spoken as tag 6 after the toast dialog closes.
        Map<String,String> subtitle = JsonUtils.getMaps(subjectTypeEntity.getGuideLanguageText());
        tips = subtitle.get("1");
        LogUtil.e(tips);
        subject_model = subPaperEntity.getSubjectData().getSubject_pal();
        subjectGroupsBeanList = subject_model.getSubjectGroups();
        // Last valid group index; a single group gives 0, so btnNext never moves to another group.
        groups_index_max = subjectGroupsBeanList.size()-1;

    }

    @Override
    public void resetData() {
        if (is_speech_complete){
            ivNext.setEnabled(true);
        } else {
            ivNext.setEnabled(false);
            //刷新页面
            clearBackgroud();
            //获取题目中的数据
            subjectEntities = subjectGroupsBeanList.get(groups_index).getSubjectEntities();
            subjectGroupId = subjectGroupsBeanList.get(groups_index).getGroup();
            subject_index_max = subjectEntities.size()-1;
            LogUtil.i("tag-groups_index_max：" + groups_index_max + ";groups_index :" + groups_index + ";subject_index_max :" + subject_index_max +"；subject_index :" + subject_index);
            currentSubject = subjectEntities.get(subject_index);
            //获取滴题目数据
            subjectId = currentSubject.getId();
            state = currentSubject.getState();
            rightAnswer = currentSubject.getAnswer();
            // Only the last path segment is kept, e.g. "audio/s1/ba.wav" gives "ba.wav".
            // String.split drops trailing empty strings, so the else branch is reached only when
            // the path is made of slashes alone.
            String[] array = currentSubject.getSubjectVoice().split("/");
            if (array.length > 0) {
                wavvoice = array[array.length - 1];
            } else {
                wavvoice = currentSubject.getSubjectVoice();
            }
            LogUtil.e( " voice " + wavvoice);
            subjectOptions = currentSubject.getSubjectOptions();
            //设置图片
            // Slots past this subject's options are hidden, so no earlier subject's picture stays
            // to be tapped.
            for (int i = 0; i < imageList.size(); i++) {
                imageList.get(i).setBackground(null);
                imageLayout.get(i).setVisibility(i < subjectOptions.size() ? View.VISIBLE : View.INVISIBLE);
            }
            // Assumes at most six options, since imageList has six slots and get(i) throws beyond
            // that.
            for (int i = 0; i < subjectOptions.size(); i++) {
                GlideUtils.glideUrlToImage(getContext(), imageList.get(i), subjectOptions.get(i).getOptionDisplay());
                LogUtil.i("tag-图片列表：" + i + ":" + subjectOptions.get(i).getOptionDisplay());
            }
            // Images stay untappable until the handler sees the tag 3 subject audio finish.
            setImageListClickable(false);
            stopAnimation();
            startTTS();
        }
    }


    @Override
    public void startTTS() {
        // A state of -1 first shows the toast dialog with options hidden; closeToastDialog later
        // shows them and starts the chain with tag 6.
        if (state == -1) {
            hideOptions();
            showToastDialog2();
        } else {
            iv_bg.setBackgroundResource(R.drawable.shape_subject_bg);
            showaOptions();
            if (state1){
                playTts(1, "下面进入正式答题阶段，加油哦");
                state1 = false;
            }else {
                playTts(2,"下面哪个字念");
            }
        }
    }
    @Override
    public void closeToastDialog() {
        // When tag 6 finishes, the handler plays the test tips as tag 1, which then continues
        // through tags 2 and 3.
        showaOptions();
        playTts(6,tips);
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
        for (View layout : imageLayout) {
            layout.setBackground(null);
        }
    }

    private void setRightBackgroud(int index) {
        imageLayout.get(index).setBackground(getResources().getDrawable(R.drawable.shape_question_19_bg_right,null));
    }

    @OnClick({R.id.option_image1, R.id.option_image2, R.id.option_image3, R.id.option_image4, R.id.option_image5, R.id.option_image6})
    public void onViewClicked(View view){
        clearBackgroud();
        // Position of the tapped image in imageList, or -1 if the view is not in it.
        index = imageList.indexOf(view);
        if (index != -1){
            ivNext.setEnabled(true);
            is_speech_complete = true;
            // Every choice is first marked with the wrong background; the clearBackgroud call
            // above keeps only one option marked.
            imageLayout.get(index).setBackground(getResources().getDrawable(R.drawable.shape_question_19_bg_wrong, null));
            optionKey = currentSubject.getSubjectOptions().get(index).getOptionKey();
        }
        // Only state -1 subjects get feedback here. The feedback clip uses tag 2, so when it ends
        // the handler replays the subject audio as tag 3.
        if (state == -1) {
            // rightAnswer is a zero-based option position, e.g. 2 means the third image.
            if (rightAnswer == index) {
                stopAnimation();
                setRightBackgroud(index);
                playTts(2, "对，这个就是");
            } else {
                playTts(2, "其实，这个才是");
                startAnimation(R.anim.anim_alpha, imageLayout.get(rightAnswer));
            }
        }
    }

    private void btnNext() {
        // With no network or a fast repeat press, nothing happens and the cursor is unchanged.
        if(!SysUtil.isNetAvailable()){
            return;
        }
        if (isFastClick()) {
            return;
        }
        // Only subjects with state above 0 are uploaded and reported through nextSubjectListner;
        // state -1 and 0 are skipped.
        if(state > 0){
            updataPaperAnswer();
        }
        if(subject_index < subject_index_max){
            if(nextSubjectListner != null){
                if(state > 0){
                    nextSubjectListner.nextSubject();
                }
            }
            // Cleared before resetData so that it loads the next subject instead of only enabling
            // Next.
            is_speech_complete = false;
            subject_index ++;
            resetData();
        }else if( groups_index < groups_index_max){
            if(nextSubjectListner != null){
                if(state > 0){
                    nextSubjectListner.nextSubject();
                }
            }
            is_speech_complete = false;
            subject_index = 0;
            groups_index ++;
            resetData();
        } else {
            LogUtil.i("tag-下一题型-");
            if (listner != null) {
                listner.nextQuestion();
            }
        }
    }

    private void updataPaperAnswer(){
        //上传答题数据
        answerTime = System.currentTimeMillis();
        // Whole seconds by integer division, e.g. 12,500 ms gives 12.
        duration = (int) ((answerTime - startTime) / 1000);
        paperAnswer.setTaskId(taskId);
        paperAnswer.setSubjectType(subPaperEntity.getSubjectTypeEntity().getId());
        paperAnswer.setSubjectId(subjectId);
        paperAnswer.setSubjectGroup(subjectGroupId);
        paperAnswer.setAnswerText(optionKey);
        paperAnswer.setDuration(duration);//答题时间
        uploadAnswer(paperAnswer);
    }


    private void animnLaba() {
        // Stopped before start so the loop restarts from its first frame; setOneShot(false) makes
        // it repeat until stopLaba.
        exampleAnimnLaba.stop();
        exampleAnimnLaba.setOneShot(false);
        exampleAnimnLaba.start();
    }

    private void stopLaba() {
        // Switching to one-shot lets the running loop end after its last frame rather than cutting
        // it off.
        exampleAnimnLaba.setOneShot(true);
    }

    //点击错误选项
    private void startAnimation(int anim_reset, View rightLayout) {
        // Kept in startAnimation so stopAnimation can cancel it when the next clip ends or the
        // next subject loads.
        startAnimation = AnimationUtils.loadAnimation(getActivity(), anim_reset);
        rightLayout.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_question_19_bg_right,null));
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
            // Fill-after is cleared so the view returns to its untransformed look; nulling the
            // field makes later calls do nothing.
            startAnimation.setFillAfter(false);
            startAnimation.cancel();
            startAnimation = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i( "onPause");
        stopTts();
        stopLaba();
    }

    private static final class FragmentJGW19Handler extends Handler {
        /**
         * A weak reference lets the fragment be collected while messages are still queued;
         * handleMessage does nothing once it is gone.
         */
        private final WeakReference<PaperJGW19Fragment> fragment;

        private FragmentJGW19Handler(PaperJGW19Fragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PaperJGW19Fragment fragmentJGW = this.fragment.get();
            if (fragmentJGW != null) {
                int tag;
                switch (msg.what) {
                    case TtsUtil.PLAY_COMPLETE:
                        LogUtil.i( "PLAY_COMPLETE");
                        fragmentJGW.stopLaba();
                        fragmentJGW.stopAnimation();
                        tag = msg.arg1;
                        LogUtil.i("tag: " + tag);
                        // Tags 4 and 6 lead to the test tips as tag 1, tag 1 leads to the tag 2
                        // prompt, tag 2 leads to the subject audio as tag 3, and tag 3 makes the
                        // images tappable.
                        if (tag == 6 || tag == 4) {
                            fragmentJGW.playTts(1, fragmentJGW.getString(R.string.test_tips));
                        } else {
                            if (tag == 1) {
                                fragmentJGW.playTts(2, "下面哪个字念");
                            } else if (tag == 2) {
                                fragmentJGW.playWav(3, fragmentJGW.wavvoice);
                            }else if (tag == 3) {
                                fragmentJGW.setImageListClickable(true);
                            }
                        }
                        fragmentJGW.startTime = System.currentTimeMillis();
                        break;
                    case TtsUtil.PLAY_START:
                        LogUtil.i( "PLAY_START");
                        fragmentJGW.animnLaba();
                        break;
                }
            }

        }
    }
}
