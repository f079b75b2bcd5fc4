/*
 * Runs one group of a test paper for a student. It reads the group index and the student from the
 * intent, takes the matching group from the cached paper content, and steps through the group's
 * subject-type list one question at a time, placing one fragment per type. The fragment calls back
 * into this activity through InterAnswerActionAct to toggle the buttons, the guide animation, the
 * recording countdown and playback of the recorded answer. The fragment and TimeCount fields are
 * replaced for each question and read by most callbacks, so a question must be switched in before
 * those callbacks run. Leaving the screen pauses the question and shows a dialog that either
 * reports the task as abandoned or restarts recording; passing the last question reports the task
 * finished and opens the report screen.
 */
package com.huawei.readandwrite.paper.test_subject;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.baselibrary.base.BaseApplication;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.app.CacheTemporary;
import com.huawei.readandwrite.dialog.CommonDialog;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.manager.PaperTaskManager;
import com.huawei.readandwrite.model.paper.AnswerTask;
import com.huawei.readandwrite.model.studest.StudentInfo;
import com.huawei.readandwrite.model.subject.PaperContent;
import com.huawei.readandwrite.model.subject.PaperGroup;
import com.huawei.readandwrite.model.subject.SubPaperEntity;
import com.huawei.readandwrite.paper.test_subject.fragment.TestPaperFragmentBase;
import com.huawei.readandwrite.paper.test_subject.fragment.TestPaperOneMinuteRFragment;
import com.huawei.readandwrite.paper.test_subject.fragment.TestPaperReadFragment;
import com.huawei.readandwrite.paper.test_subject.fragment.inter.InterAnswerActionAct;
import com.huawei.readandwrite.paper.utils.IseUtil;
import com.huawei.readandwrite.paper.utils.MyCountDownTimer;
import com.huawei.readandwrite.paper.utils.TtsUtil;
import com.huawei.readandwrite.utils.AudioRecordUtil;
import com.huawei.readandwrite.utils.DateUtils;
import com.huawei.readandwrite.utils.StatusBarUtils;
import com.huawei.readandwrite.utils.StringUtil;
import com.huawei.readandwrite.utils.ToastUtils;
import com.huawei.readandwrite.view.RoundProgressBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 答题界面
 */
public class TestAnswerActionActivity extends BaseActivity implements
        InterAnswerActionAct {
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_gender)
    TextView txtGender;
    @BindView(R.id.txt_age)
    TextView txtAge;
    @BindView(R.id.txt_classCode)
    TextView txtClassCode;
    @BindView(R.id.progressBarLoading) // 发卷加载
    ProgressBar progressBarLoading;

    @BindView(R.id.tv_language)
    TextView tvLanguage;// 正在引导语
    @BindView(R.id.iv_right)
    ImageView ivRight; // 做对啦动画
    @BindView(R.id.btnLanguage)
    ImageView btnLanguage ;
    @BindView(R.id.btnLanguage2)
    ImageView btnLanguage2 ;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.btnListen)
    ImageView btnListen;
    @BindView(R.id.btnNext)
    Button btnNext;//下一题
    @BindView(R.id.btnRevive)
    ImageView btnRevive ;
    @BindView(R.id.txt_title)
    TextView txtTitle;//试卷类型
    @BindView(R.id.txt_number)
    TextView txtProgress;//试卷当前进度
    @BindView(R.id.tv_jindu)
    TextView tv_jindu;
    @BindView(R.id.AnswerResult)
    TextView answerResult;//答题结果
    @BindView(R.id.answerProgressBar)
    ProgressBar answerProgressBar; //试卷当前进度
    @BindView(R.id.ll_language)
    LinearLayout llLanguage;
    @BindView(R.id.rpb_count_down)
    RoundProgressBar rpb_countDown; // 倒计时

    /**
     * Group chosen by paperGroupIndex; its subject-type string and its sub-paper list are both
     * read at question_index.
     */
    private PaperGroup paperGroup;
    private int paperGroupIndex;
    /**
     * Starts at -1 because toNextQuestion increments before reading, so the first call lands on
     * index 0.
     */
    private int question_index = -1;
    /**
     * Subject type of the current question; it also serves as the fragment tag.
     */
    private String subjectTypePostion;
    /**
     * Subject types parsed from the group's type string. Its size decides when the group is
     * complete.
     */
    private List<String> paperGroupSubjectList = new ArrayList<>();
    /**
     * Glide target that plays the animated play image shown while recording.
     */
    private ViewTarget<ImageView, GifDrawable> imgPlayGlide;
    private SubPaperEntity subPaperEntity;
    /**
     * Countdown for the current question, recreated in switchFragmentNew for 5 s or 60 s depending
     * on the type.
     */
    private TimeCount timeCount;
    /**
     * Created by showDialog and looked up again by the back button and the back image.
     */
    private CommonDialog commonDialog;
    /**
     * Task and paper ids from the cached content. They are sent with task updates and passed to
     * the report screen.
     */
    private int taskId;
    private int paperId;
    /**
     * Changed only through setState. The value -1 makes the guide animation swap between the two
     * language buttons.
     */
    private int state;
    /**
     * Frame animation taken from btnLanguage's drawable in init.
     */
    private AnimationDrawable exampleAnimnLaba; //引导语按钮动画
    /**
     * Fragment of the current question. It stays null until a question is switched in, which is
     * why the pause and continue paths check it.
     */
    TestPaperFragmentBase fragment = null;
    /**
     * Set only after the finish report succeeds, so the onPause caused by finish() shows no quit
     * dialog.
     */
    private boolean isFinish;
    /**
     * Cleared when recording starts and set again when a fragment reports the answer complete;
     * isCountDownTimerFinish combines it with the timer state.
     */
    private boolean answerComplete = true;
    public StudentInfo studentInfo;

    @Override
    protected int getContentViewId() {
        // Keeps the screen on for the whole test; the flag is added before the layout id is handed
        // back for inflation.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_test_answer;
    }

    @Override
    protected void init() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color_07a7ba);
        StatusBarHelper.statusBarDarkMode(TestAnswerActionActivity.this);

        // The cast requires the layout's btnLanguage drawable to be an AnimationDrawable. It runs
        // here because the bound views exist only at this point.
        exampleAnimnLaba = (AnimationDrawable) btnLanguage.getDrawable();

        // ARGB_8888 decoding keeps the GIF frames in full 32-bit colour.
        RequestOptions options = new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888);

        imgPlayGlide = Glide.with(this).asGif().apply(options).load(R.mipmap.play).into(imgPlay);

        // initData sets the title and may switch in the first fragment, so it needs the views
        // already bound.
        initData();
    }

    private void initData() {
        // Defaults to 0 when the extra is absent, which selects the first group.
        paperGroupIndex = getIntent().getIntExtra("papergroup_id_key", 0);
        studentInfo = (StudentInfo)getIntent().getSerializableExtra("studentfo_key");
        // Student fields are filled only when the extra is present, but the task updates later
        // read studentInfo regardless.
        if (studentInfo != null) {
            initView();
        }

        // Content comes from the shared cache, not the intent. The cache must hold content whose
        // group list has an entry at paperGroupIndex.
        PaperContent paperContent = CacheTemporary.getInstance().getPaperContent();
        LogUtil.e("paperContent: " + paperContent);

        List<PaperGroup> list = paperContent.getPaperGroupList();
        LogUtil.e("list.size(): " + list.size());

        paperGroup = list.get(paperGroupIndex);
        taskId = paperContent.getTaskId();
        paperId = paperContent.getId();

        if (paperGroup != null) {
            txtTitle.setText(paperGroup.getPaperGroupName());
            LogUtil.e(" examinationTypes " + paperGroup.getPaperGroupSubjectTypes());
            // Clearing first stops types from piling up if initData runs again.
            paperGroupSubjectList.clear();
            paperGroupSubjectList.addAll(StringUtil.getArraylistNew(paperGroup
                    .getPaperGroupSubjectTypes()));
        }

        // With an empty type list, only a toast is shown and fragment stays null; onActPause and
        // keyBackDialogContinue return early in that case.
        if (!paperGroupSubjectList.isEmpty()) {
            toNextQuestion();
        } else {
            showToastShort("当前测试为空");
        }
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        // Each line fills a localized format string with one student field; age is computed from
        // the birthday by DateUtils.
        txtName.setText(String.format(getString(R.string.text_name), studentInfo.getName()));
        txtGender.setText(String.format(getString(R.string.text_gender),studentInfo.getGender()));
        txtAge.setText(String.format(getString(R.string.text_age), DateUtils.getAge(studentInfo.getBirthday())));
        txtClassCode.setText(String.format(getString(R.string.text_classcode),studentInfo.getGrade()));
    }

    @SuppressLint("SetTextI18n")
    private void toNextQuestion() {
        // With three types, successive calls move the index to 0, 1 and 2. The fourth call reaches
        // 3, which equals the size, so the group is closed.
        question_index++;
        LogUtil.i("获取测试题型数量： " + paperGroupSubjectList.size() + "当前下标： " + question_index);

        if (question_index >= paperGroupSubjectList.size()) {
            LogUtil.i("测试已完成--");
            closeSubject();
        } else {
            subjectTypePostion = paperGroupSubjectList.get(question_index);
            // The sub-paper list is read in step with the type list, so it needs at least as many
            // entries as there are types.
            subPaperEntity = paperGroup.getSubPaperEntityList().get(question_index);// 根据题型取list中数据

            switchFragmentNew(subjectTypePostion, subPaperEntity);
        }
    }

    // 选择切换Fragment 显示内容
    private void switchFragmentNew(String fragmentTag, SubPaperEntity subPaperEntity) {
        LogUtil.i("tag-switchFragmentNew:" + fragmentTag + ";question_index:" + question_index);

        // The type string picks the setup. "3", "4" and "5" get a 5000 ms countdown with 1000 ms
        // ticks and a read fragment; "6" gets 60000 ms and the one-minute fragment.
        switch (fragmentTag) {

            case "3":
            case "4":
            case "5":
                timeCount = new TimeCount(5000, 1000);
                // The ring's maximum equals the countdown in seconds, so each tick's seconds-left
                // value maps straight onto it.
                rpb_countDown.setMax(5);
                fragment = new TestPaperReadFragment(); // 开始录音5s后，停止录音
                break;

            case "6":
                timeCount = new TimeCount(60000, 1000);
                rpb_countDown.setMax(60);
                fragment = new TestPaperOneMinuteRFragment(); // 一分钟阅读
                break;

            default:
                break;

        }

        // The fragment gets the callback, index, sub-paper, task id and type before it is
        // attached, so its data is in place when its own lifecycle starts.
        fragment.setInterAnswerActionAct(this);
        fragment.setQuestion_index(question_index);
        fragment.setSubPaperEntity(subPaperEntity);
        fragment.setTaskId(taskId);
        fragment.setFlag(fragmentTag);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes the previous question's fragment from the container and tags the new one
        // with its type.
        ft.replace(R.id.fl_content, fragment, fragmentTag);
        fragment.setUserVisibleHint(true);
        ft.commit();

    }

    //下一题
    @Override
    @SuppressLint("SetTextI18n")
    public void nextQuestion() {
        // Fragments call this to advance. It runs the same index step that initData uses for the
        // first question.
        toNextQuestion();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i("tag-onPause1");

        // Any pause while the group is still running stops the current question and asks whether
        // to quit. After a successful finish report the flag suppresses this.
        if (!isFinish) {
            onActPause();
            showDialog();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shuts down the shared speech-evaluation and text-to-speech helpers along with the
        // screen.
        IseUtil.getIseUtil().onDestroy();
        TtsUtil.getTtsUtil().onDestroy();

        // Dismissing here stops the dialog window from outliving the activity.
        if (commonDialog != null) {
            commonDialog.dismiss();
        }
    }

    private void initDialog() {
        // The pause path already calls showDialog when the group is unfinished. The second call
        // then finds the dialog showing and does nothing; it builds one only when the first call
        // did not.
        onPause();
        showDialog();
    }

    private void showDialog() {
        LogUtil.e("tag-showDialog()");

        // 如果当前追问弹框处于显示状态，则不重复弹框
        if ((fragment == null || !fragment.getToastDialogIsShow()) && (commonDialog == null || !commonDialog.isShowing())) {
            commonDialog = new CommonDialog(this);
            // Outside taps are ignored and the key listener consumes every key, including back, so
            // only the two buttons respond.
            commonDialog.setCanceledOnTouchOutside(false);
            commonDialog.setCommonTitle(R.string.forgive_test);
            commonDialog.setMsg(R.string.forgive_detail);
            commonDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    return true;
                }
            });
            commonDialog.setNegativeButton("放弃", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Abandoning reports task type 1 with state 0 and an empty group state;
                    // completion in closeSubject sends state 2 instead.
                    AnswerTask answerTask = new AnswerTask();
                    answerTask.setTaskType(1);
                    answerTask.setId(taskId);
                    answerTask.setStudentId(studentInfo.getId());
                    answerTask.setState(0);
                    answerTask.setPaperGroupState("");
                    // Both callbacks call finish(), so the screen closes whether or not the server
                    // accepts the update.
                    PaperTaskManager.newInstance().refreshAnswerTask(answerTask, new HttpRequestCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            LogUtil.i("tag-放弃测评成功-------");
                            finish();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            LogUtil.i("tag-放弃测评失败-------");
                            finish();
                        }
                    });
                }

            });
            commonDialog.setPositiveButton("继续", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    keyBackDialogContinue();
                }
            });
            commonDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never reaches the superclass, so it cannot close the screen directly. When a dialog
        // exists but is hidden, the pause path runs first; through showDialog it may replace the
        // field with a new dialog before show is called on whatever the field then holds.
        if (commonDialog != null) {
            if (!commonDialog.isShowing()) {
                onPause();
                commonDialog.show();
            }
        } else {
            initDialog();
        }
    }

    //停止本一组测试
    @Override
    public void closeSubject() {
        LogUtil.i("closeSubject()--");
        // Reports state 2 for the task. On success it marks the group finished before finish(), so
        // the resulting onPause stays quiet, then opens the report with the task, questionnaire
        // paper and paper ids. On error the screen closes without a report.
        AnswerTask answerTask = new AnswerTask();
        answerTask.setTaskType(1);
        answerTask.setId(taskId);
        answerTask.setStudentId(studentInfo.getId());
        answerTask.setState(2);
        answerTask.setPaperGroupState("");
        PaperTaskManager.newInstance().refreshAnswerTask(answerTask, new HttpRequestCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.e("tag-http 关闭测试");
                isFinish = true;
                finish();
                TestReportActivity.startTestReportActivity(TestAnswerActionActivity.this,taskId,
                        studentInfo.getQuestionnairePaperId(),paperId);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                finish();
            }
        });
    }

    @OnClick({R.id.img_back, R.id.btnLanguage, R.id.btnLanguage2,R.id.btnListen, R.id.btnRevive,
            R.id.btnNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // When isFastClick reports a rapid repeat for this view id, the tap is dropped.
                if (isFastClick(view.getId())) {
                    return;
                }
                if (view.getId() == R.id.img_back) {
                    if (commonDialog != null) {
                        if (!commonDialog.isShowing()) {
                            onPause();
                            commonDialog.show();
                        }
                    } else {
                        initDialog();
                    }
                }
                break;

            case R.id.btnLanguage: // 引导语按钮
            case R.id.btnLanguage2:
                if (isFastClick(view.getId()) || fragment == null) {
                    return;
                }
                // Both guide buttons forward to the same fragment method; the null check covers a
                // test with no questions.
                fragment.btnLanguage();
                break;
            case R.id.btnListen:
                //点击播放听答案
                fragment.btnLesten();
                break;

            case R.id.btnRevive: // 录音按钮(有录音回放)
                // The listen, revive and next buttons forward straight to the current fragment.
                fragment.btnRevive();
                break;

            case R.id.btnNext:
                if (isFastClick(view.getId())) {
                    return;
                }
                fragment.btnNext();
                break;


            default:
                break;
        }
    }

    // 做对啦
    @Override
    public void rightAnimation() {
        // Shows the right-answer image with its show animation. Once the animation ends, an RxJava
        // timer hides the image again two seconds later.
        ivRight.setVisibility(View.VISIBLE);
        Animation animation_baike = AnimationUtils.loadAnimation(BaseApplication
                .getInstance(), R.anim.anim_baike_show);
        ivRight.startAnimation(animation_baike);
        animation_baike.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                LogUtil.i("TAG-onAnimationStart");
                ivRight.setVisibility(View.VISIBLE);
            }

            @Override
            @SuppressLint("CheckResult")
            public void onAnimationEnd(Animation animation) {
                LogUtil.i("TAG-onAnimationEnd");
                //动画结束后隐藏小朋友做的对啦
                Observable.timer(2, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                ivRight.setVisibility(View.GONE);
                            }
                        });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void setBtnNextEnable(boolean enable) {
        btnNext.setEnabled(enable);
    }

    @Override
    public void setBtnListenEnable(boolean enable) {
        btnListen.setEnabled(enable);
    }

    @Override
    public void setBtnReviveEnable(boolean enable) {
        btnRevive.setEnabled(enable);
    }

    @Override
    public void setBtnLanguageEnable(boolean enable) {
        btnLanguage.setEnabled(enable);
    }

    @Override
    public void setTextViewLanguage(String language) {
        tvLanguage.setText(language);
    }

    @Override
    public void setTextViewLanguageVisible(int visible) {
        tvLanguage.setVisibility(visible);
    }

    @Override
    public void setProgressTextView(int visible) {
        // One visibility value applies to the progress text, its label and the bar together.
        txtProgress.setVisibility(visible);
        tv_jindu.setVisibility(visible);
        answerProgressBar.setVisibility(visible);
    }

    @Override
    public void setAnswerResult(String content) {
        answerResult.setVisibility(View.VISIBLE);
        answerResult.setText(content);
    }

    @Override
    public void setBtnLanguageVisible(int visible) {
        btnLanguage.setVisibility(visible);
        btnLanguage2.setVisibility(visible);
    }

    @Override
    public Boolean isBtnNextEnable() {
        return btnNext.isEnabled();
    }

    @Override
    public void setBtnListenBgResource(int resource) {
        btnListen.setBackgroundResource(resource);
    }

    @Override
    public void setBtnEnableAll(boolean enable) {
        // The language button is left out here; it has its own setter.
        btnNext.setEnabled(enable);
        btnListen.setEnabled(enable);
        btnRevive.setEnabled(enable);
    }

    /**
     * Countdown for one recording. Each tick turns the remaining time into ring progress; on
     * finish it stops speech recognition and resets the recording UI.
     */
    private class TimeCount extends MyCountDownTimer {
        /**
         * @param millisInFuture    从开始调用start到倒计时完成并onFinish()方法被调用的毫秒数
         * @param countDownInterval 接收onTick(long)回调的间隔，单位毫秒
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            super.onTick(millisUntilFinished);

            // Integer division floors the seconds, and the +1 rounds the display up. With 4300 ms
            // left, 4300 / 1000 = 4, so the ring shows 5. At most 60000 ms is used, so the int
            // conversion cannot overflow.
            int progress = Long.valueOf(millisUntilFinished).intValue() / 1000;
            LogUtil.i("progress: " + progress);
            rpb_countDown.setProgress(progress + 1);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            LogUtil.i("tag-TimeCount-onFinish");
            // countDownTimerCancel and btnNext also call onFinish directly after cancelling, so an
            // early stop runs these same steps.
            fragment.stopBaiduAsr();
            setCountDownFinish();
        }
    }

    private void setCountDownFinish() {
        imgPlay.setVisibility(View.GONE);
        rpb_countDown.setVisibility(View.GONE);
        btnRevive.setBackgroundResource(R.mipmap.iv_record);
    }


    // 规定时间内设置进度条和当前第几题
    @Override
    public void setProgressTextView(int curret, int total) {
        // For current 3 and total 10, the text reads "3/10" and the bar has maximum 10 and
        // progress 3.
        setProgressTextView(View.VISIBLE);
        txtProgress.setText(curret + "/" + total);
        answerProgressBar.setMax(total);
        answerProgressBar.setProgress(curret);
    }

    // 加载菊花
    @Override
    public void setprogressBarLoadingVisible(int visible) {
        progressBarLoading.setVisibility(visible);
    }

    @Override
    public Boolean isCountDownTimerCancel() {
        // Reads the current question's timer, so a question must already be switched in.
        return timeCount.isCountFinish();
    }

    @Override
    public Boolean isCountDownTimerFinish(){
        // True only when the countdown has ended and a fragment has reported the answer complete;
        // countDownTimerStart clears that flag.
        return timeCount.isCountFinish() && answerComplete;
    }

    @Override
    public void answerComplete(boolean answerComplete) {
        // Only a true report runs the finish steps; false just records that the answer is still
        // open.
        this.answerComplete = answerComplete;
        if (answerComplete) {
            timeCountFinish();
        }
    }

    //倒计时完成后的状态
    private void timeCountFinish() {
        // Hides the play animation and ring, enables listening, stops recognition, and switches
        // both icons to their idle images.
        imgPlay.setVisibility(View.GONE);
        rpb_countDown.setVisibility(View.GONE);

        // 时间为0s时有录音
        setBtnListenEnable(true);
        fragment.stopBaiduAsr(); // 停止识别
        btnRevive.setBackgroundResource(R.mipmap.iv_record);
        btnListen.setBackgroundResource(R.mipmap.image_listen); // 小喇叭
    }

    // 开启小喇叭语动画 和引导语提示
    @Override
    public void startAnimnLabaAndLanguage() {
        LogUtil.e("开启引导语动画");
        setBtnLanguageVisible(View.GONE);
        // Both buttons are hidden first. With state -1, only btnLanguage reappears while the guide
        // runs, and stopLabaAndLanguage does the opposite by showing btnLanguage2. Any other state
        // leaves both hidden.
        if (state == -1) {
            btnLanguage.setVisibility(View.VISIBLE);
            btnLanguage2.setVisibility(View.GONE);
        }
        // Stopping before start restarts the frames from the first one, and setOneShot(false)
        // loops them until stopLabaAndLanguage stops the animation.
        exampleAnimnLaba.stop();
        exampleAnimnLaba.setOneShot(false);
        exampleAnimnLaba.start();
        tvLanguage.setSelected(true); // 设置状态

    }

    // 关闭小喇叭语动画和引导语提示
    @Override
    public void stopLabaAndLanguage() {
        LogUtil.e("关闭引导语动画");
        // The null check lets this run safely even though the animation is normally set in init.
        if (exampleAnimnLaba != null) {
            exampleAnimnLaba.stop();
        }
        setBtnLanguageVisible(View.GONE);
        if (state == -1) {
            btnLanguage.setVisibility(View.GONE);
            btnLanguage2.setVisibility(View.VISIBLE);
        }
        fragment.stopTts();
        tvLanguage.setSelected(false); // 设置状态
    }

    // 开始计时
    @Override
    public void countDownTimerStart() {
        // The guide, any playback and pending recognition are shut down before the timer and the
        // new recording start.
        stopLabaAndLanguage(); // 关闭引导语
        stopListen();
        fragment.cancelBaiduAsr();
        fragment.showaOptions(0);
        btnRevive.setBackgroundResource(R.mipmap.iv_record_stop);
        rpb_countDown.setVisibility(View.VISIBLE);
        // The timer starts just before recording; answerComplete stays false until a fragment
        // reports the answer done.
        timeCount.start();
        fragment.startSoundRecording(); // 开始录音
        imgPlay.setVisibility(View.VISIBLE);
        setBtnNextEnable(true);
        setBtnReviveEnable(true);
        answerComplete = false;
        // Clears the pause flag that onActPause set on the fragment.
        fragment.setisOnpause(false);
    }

    @Override
    public void countDownTimerCancel() {
        // A running countdown is cancelled and its onFinish is invoked directly, so stopping early
        // goes through the same steps as running out. A finished countdown is left alone.
        if (!timeCount.isCountFinish()) {
            timeCount.cancel();
            timeCount.onFinish(); // 给定时器倒计时完成后需要的操作一个出口
            btnRevive.setBackgroundResource(R.mipmap.iv_record);
            imgPlay.setVisibility(View.GONE);
            rpb_countDown.setVisibility(View.GONE);
        }
    }

    @Override
    public void stopListen() {
        // Acts only while playback runs, so with nothing playing the listen icon stays as it is.
        if (AudioRecordUtil.getRecordUtil().isPlaying()) {
            AudioRecordUtil.getRecordUtil().stopPlayingRecord();
            setBtnListenBgResource(R.mipmap.image_listen_checkfalse);
        }
    }

    //页面生命周期
    @Override
    public void onActPause() {
        // An empty test has no question, so nothing runs to be stopped.
        if (fragment == null) {
            return;
        }
        // The fragment is flagged and paused first; then the guide, countdown, playback,
        // recognition and speech are stopped in turn.
        fragment.setisOnpause(true);
        fragment.onPause();
        stopLabaAndLanguage();
        countDownTimerCancel();

        stopListen();
        fragment.stopBaiduAsr();
        fragment.stopTts();
        exampleAnimnLaba.stop();
        tvLanguage.setSelected(false); // 设置状态
    }

    @Override
    public void onActDestory() {
        // Passes the release of speech recognition on to the current fragment.
        fragment.realeaseBaiduAsr();
    }

    @Override
    public void setState(int state) {
        // The value -1 switches startAnimnLabaAndLanguage and stopLabaAndLanguage into swapping
        // the two language buttons.
        this.state = state;
    }

    // 刚刚开始弹出引导语
    @Override
    public void firstLanguage() {
        // Next, listen and revive are disabled before the guide plays; fristStartformal and
        // twoplusNStartformal enable them again.
        setBtnLanguageVisible(View.VISIBLE);
        setTextViewLanguageVisible(View.VISIBLE);
        setBtnEnableAll(false); // 播放引导语之前的设置
        startAnimnLabaAndLanguage();
    }

    // 2+n 重复重播引导语
    @Override
    public void btnTwoplusNLanguage() {
        // Replaying the guide first stops the countdown, the previous guide and any playback. If
        // the recorder reports it is recording, the listen icon is reset and playback is stopped
        // again.
        countDownTimerCancel();
        stopLabaAndLanguage();
        stopListen();
        if (AudioRecordUtil.getRecordUtil().isRecording) {
            setBtnListenBgResource(R.mipmap.image_listen_checkfalse);
            AudioRecordUtil.getRecordUtil().stopPlayingRecord();
        }
        startAnimnLabaAndLanguage();
    }

    //当正式开始引导语播放完成之后的状态变化
    @Override
    public void TwoplusNLanguageEnd(){
        stopLabaAndLanguage();
        // After a replayed guide ends, next and revive are enabled and the revive icon goes back
        // to the idle record image.
        setBtnNextEnable(true);
        setBtnReviveEnable(true);
        btnRevive.setBackgroundResource(R.mipmap.iv_record);
    }

    //第一遍引导语播放完毕
    @Override
    public void fristStartformal() {
        // Hides the guide, enables next, listen and revive, then turns listen back off.
        setBtnLanguageVisible(View.GONE);
        setTextViewLanguageVisible(View.GONE);
        // 引导语完成后可以操作的按钮
        setBtnEnableAll(true);
        setBtnListenEnable(false); // 听录音内容按钮为false

    }

    //2+n遍引导语内容播放完毕
    @Override
    public void twoplusNStartformal() {
        setBtnLanguageVisible(View.GONE);
        setTextViewLanguageVisible(View.GONE);
        setBtnEnableAll(true);
        setBtnListenEnable(false);
    }

    //重录
    @Override
    public void reviveAnswer() {
        LogUtil.i("tag-btnRevive:" + btnRevive.isEnabled() + ";" + btnRevive.isSelected() + ";" +timeCount.isCountFinish());
        // A disabled revive button ignores the tap. Otherwise the tap toggles: a finished
        // countdown starts a new recording round, and a running one is stopped early.
        if (btnRevive.isEnabled()) {
            stopLabaAndLanguage();
            stopListen();
            fragment.stopTts();
            fragment.stopBaiduAsr();
            if (timeCount.isCountFinish()) {
                countDownTimerStart();
            } else {
                countDownTimerCancel();
            }
        }
    }

    //下一题
    @Override
    public void btnNext() {
        // A running countdown goes through the same cancel-then-finish path as
        // countDownTimerCancel before the question's result, ring and right-answer image are
        // hidden.
        if (!timeCount.isCountFinish()) {
            timeCount.cancel();
            timeCount.onFinish(); // 给定时器倒计时完成后需要的操作一个出口
        }
        // 下一题后，隐藏答题结果、倒计时和做对啦提示
        answerResult.setVisibility(View.GONE);
        rpb_countDown.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        AudioRecordUtil.getRecordUtil().stopPlayingRecord(); // 下一题的时候停止播放
        fragment.stopTts();
        setBtnListenEnable(false);
        // Revive and listen get their disabled images until the next question sets them again.
        btnRevive.setBackgroundResource(R.mipmap.iv_record_enable_false);
        btnListen.setBackgroundResource(R.mipmap.image_listen_false);

    }

    //播放录音
    @Override
    public void btnListen(String mideaFileName) {
        // The countdown, guide and speech are stopped before playback is toggled.
        countDownTimerCancel();// 中断倒计时
        stopLabaAndLanguage();
        fragment.stopTts(); // tts还在读就停止掉
        // When the file can be played, a tap toggles it: if playing, it stops and shows the idle
        // icon; if idle, it plays and shows the active icon.
        if (AudioRecordUtil.canPlayRecord(mideaFileName)) {
            LogUtil.i("tag-mideaFileName=" + mideaFileName);
            if (AudioRecordUtil.getRecordUtil().isPlaying()) {
                // 播放中，停止播放
                LogUtil.i("tag-停止播放");
                AudioRecordUtil.getRecordUtil().stopPlayingRecord();
                setBtnListenBgResource(R.mipmap.image_listen_checkfalse);
            } else {
                LogUtil.i("tag-开始播放");
                AudioRecordUtil.getRecordUtil().playRecord2(mideaFileName);
                setBtnListenBgResource(R.mipmap.image_listen_checktrue);
            }
        } else {
            ToastUtils.showToast("录音文件不存在");
        }
        // The completion listener is set on every tap, even when the file is missing, and it
        // resets the listen icon when playback ends.
        AudioRecordUtil.getRecordUtil().setplayerListener(new AudioRecordUtil.iscomplete() {
            @Override
            public void playcomplete() {
                LogUtil.i("tag-我放完了");
                setBtnListenBgResource(R.mipmap.image_listen_checkfalse);
            }
        });
    }

    @Override
    public void stopRevive() {
        // Enables next, listen and revive together.
        setBtnEnableAll(true);
    }

    // 继续
    private void keyBackDialogContinue() {
        // Continuing starts the countdown and a new recording instead of resuming the interrupted
        // one. An empty test has nothing to continue.
        if (fragment == null) {
            return;
        }
        // The fragment is told first, then a fresh countdown and recording start through
        // countDownTimerStart.
        fragment.keyBackContinue();
        countDownTimerStart();
    }
}
