/*
 * Holds the presenter reference and the watermark views shared by the test question fragments. It
 * carries calls in both directions between presenter and the activity side. Nearly every method is
 * a one-line forward, so the behaviour lives in the presenter and in interAnswerActionAct.
 * presenter starts null: a subclass init must call this init, then create presenter and call its
 * init, before any forwarding method runs. onPause and onDestroy reach presenter only after the
 * fragment's own super call.
 */
package com.huawei.readandwrite.paper.test_subject.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.huawei.readandwrite.R;
import com.huawei.readandwrite.adapter.OptionsOneMinuteReadAdapter;
import com.huawei.readandwrite.app.CacheUserInfo;
import com.huawei.readandwrite.model.user.UserInfo;
import com.huawei.readandwrite.paper.test_subject.fragment.inter.InterFragBase;

/**
 * Base fragment for test questions. User actions go to presenter, and presenter callbacks go to
 * interAnswerActionAct. View-specific callbacks are empty here, and subclasses that own those
 * views override them.
 */
public class TestPaperFragmentBase extends TestSubjectFragment implements InterFragBase {
    /**
     * Public so that subclasses can show or hide the whole watermark block in
     * setllWaterMarkVisible.
     */
    @BindView(R.id.ll_watermark)
    public LinearLayout ll_watermark;

    /**
     * Assigned by the subclass and null until then; each forwarding method below dereferences it
     * without a check.
     */
    public PaperFragmentPresenterBase presenter;

    /**
     * Twelve labels that all show the same watermark text, filled in by init.
     */
    @BindView(R.id.test_watermark_tv1)
    TextView watermarkTv1;
    @BindView(R.id.test_watermark_tv2)
    TextView watermarkTv2;
    @BindView(R.id.test_watermark_tv3)
    TextView watermarkTv3;
    @BindView(R.id.test_watermark_tv4)
    TextView watermarkTv4;
    @BindView(R.id.test_watermark_tv5)
    TextView watermarkTv5;
    @BindView(R.id.test_watermark_tv6)
    TextView watermarkTv6;
    @BindView(R.id.test_watermark_tv7)
    TextView watermarkTv7;
    @BindView(R.id.test_watermark_tv8)
    TextView watermarkTv8;
    @BindView(R.id.test_watermark_tv9)
    TextView watermarkTv9;
    @BindView(R.id.test_watermark_tv10)
    TextView watermarkTv10;
    @BindView(R.id.test_watermark_tv11)
    TextView watermarkTv11;
    @BindView(R.id.test_watermark_tv12)
    TextView watermarkTv12;

    /**
     * A value of 0 means this class has no layout of its own; concrete subclasses return theirs.
     */
    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    public void init() {
        //添加水印
        UserInfo userInfo = CacheUserInfo.getInstance().getUserInfo();
        // Nickname and id are joined with no separator, so nickname abc with id 42 gives abc42.
        // The cached user info must already be present.
        String marktv = userInfo.getNickname() + userInfo.getId();
        watermarkTv1.setText(marktv);
        watermarkTv2.setText(marktv);
        watermarkTv3.setText(marktv);
        watermarkTv4.setText(marktv);
        watermarkTv5.setText(marktv);
        watermarkTv6.setText(marktv);
        watermarkTv7.setText(marktv);
        watermarkTv8.setText(marktv);
        watermarkTv9.setText(marktv);
        watermarkTv10.setText(marktv);
        watermarkTv11.setText(marktv);
        watermarkTv12.setText(marktv);
    }

    @Override
    public void closeToastDialog() {
        presenter.closeToastDialog();
    }

    @Override
    public void btnNext() {
        presenter.btnNext();
    }
    //听题目


    @Override
    public void btnLesten() {
        presenter.btnLesten();
    }
    //点击语言提示


    @Override
    public void btnLanguage() {
        presenter.btnLanguage();
    }

    //开始下一步的方法

    @Override
    public void resetData() {
        presenter.resetData();
    }
    //开始录音


    @Override
    public void startSoundRecording() {
        presenter.startSoundRecording();
    }


    @Override
    public void setisOnpause(boolean isOnpause) {
        //实现不同的方法。对应不同的类，注意初始化必须按照父类-子类的方式
        presenter.setisOnpause(isOnpause);
    }

    //复活


    @Override
    public void btnRevive() {
        //实现不同的方法。对应不同的类，注意初始化必须按照父类-子类的方式
        presenter.btnRevive();
    }

    //复活退出


    @Override
    public void keyBackContinue() {
        presenter.keyBackContinue();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is torn down after the fragment's own onDestroy has run.
        presenter.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }


    @Override
    public void setllWaterMarkVisible(int visible) {

    }

    @Override
    public void setBackgroundResource(int id) {

    }

    @Override
    public void setAdapter(OptionsOneMinuteReadAdapter adapter) {

    }

    @Override
    public void showaOptions(int visible) {

    }

    /**
     * The one-minute subclass does not override this, so a title sent to it is dropped.
     */
    @Override
    public void setSubjectTextView(String title) {

    }

    /**
     * 回调下一步
     */
    @Override
    public void btnNextCallback() {
        // The read presenter's btnNext3 calls this first, before it moves to the next subject.
        interAnswerActionAct.btnNext();
    }

    /**
     * 设置进度条
     */
    @Override
    public void setProgressTextView(int curret, int total) {
        // Receives the zero-based current index and the last index, as sent by resetData.
        interAnswerActionAct.setProgressTextView(curret, total);
    }

    @Override
    public void btnLestenCallback(String mideaFileName) {
        // Hands the recording path, set when recording started, to the host's listen handler.
        interAnswerActionAct.btnListen(mideaFileName);
    }

    @Override
    public void setBtnEnableAll(boolean enable) {
        interAnswerActionAct.setBtnEnableAll(enable);
    }

    @Override
    public void callbackState(int state) {
        // Sets the state on both sides so that the host and the presenter agree on the current
        // subject's state.
        interAnswerActionAct.setState(state);
        presenter.setState(state);
    }

    @Override
    public void nextQuestion() {
        // Reached when a part of the paper ends or a group is empty, which hands control back to
        // the host.
        interAnswerActionAct.nextQuestion();
    }

    @Override
    public void setBtnNextEnable(boolean enable) {
        interAnswerActionAct.setBtnNextEnable(enable);
    }

    @Override
    public void setBtnListenEnable(boolean enable) {
        interAnswerActionAct.setBtnListenEnable(enable);
    }

    @Override
    public void setBtnListenBgResource(int resource) {
        interAnswerActionAct.setBtnListenBgResource(resource);
    }

    @Override
    public void setBtnReviveEnable(boolean enable) {
        interAnswerActionAct.setBtnReviveEnable(enable);
    }

    @Override
    public void setBtnLanguageEnable(boolean enable) {
        interAnswerActionAct.setBtnLanguageEnable(enable);
    }

    @Override
    public void setTextViewLanguageVisible(int visible) {
        interAnswerActionAct.setTextViewLanguageVisible(visible);
    }

    @Override
    public void setBtnLanguageVisible(int visible) {
        interAnswerActionAct.setBtnLanguageVisible(visible);
    }

    @Override
    public void setAnswerResult(String content) {
        interAnswerActionAct.setAnswerResult(content);
    }

    @Override
    public void startAnimnLabaAndLanguage() {
        interAnswerActionAct.startAnimnLabaAndLanguage();
    }

    @Override
    public void stopLabaAndLanguage() {
        interAnswerActionAct.stopLabaAndLanguage();
    }

    @Override
    public void countDownTimerStart() {
        interAnswerActionAct.countDownTimerStart();
    }

    @Override
    public void countDownTimerCancel() {
        interAnswerActionAct.countDownTimerCancel();
    }

    @Override
    public void rightAnimation() {
        interAnswerActionAct.rightAnimation();
    }

    @Override
    public void setTextViewLanguage(String language) {
        interAnswerActionAct.setTextViewLanguage(language);
    }

    @Override
    public void reviveAnswer() {
        interAnswerActionAct.reviveAnswer();
    }

    @Override
    public void firstLanguage() {
        interAnswerActionAct.firstLanguage();
    }

    @Override
    public void btnTwoplusNLanguage() {
        interAnswerActionAct.btnTwoplusNLanguage();
    }

    @Override
    public void twoplusNLanguageEnd() {
        interAnswerActionAct.TwoplusNLanguageEnd();
    }

    @Override
    public void fristStartformal() {
        interAnswerActionAct.fristStartformal();
    }

    @Override
    public void twoplusNStartformal() {
        interAnswerActionAct.twoplusNStartformal();
    }

    @Override
    public void stopRevive() {
        interAnswerActionAct.stopRevive();
    }

    @Override
    public void onActDestory() {
        interAnswerActionAct.onActDestory();
    }

    @Override
    public Boolean isCountDownTimerFinish() {
        return interAnswerActionAct.isCountDownTimerFinish();
    }

    @Override
    public Boolean isCountDownTimerCancel() {
        return interAnswerActionAct.isCountDownTimerCancel();
    }

    @Override
    public void answerComplete(boolean answerComplete) {
        interAnswerActionAct.answerComplete(answerComplete);
    }


    @Override
    public void paperComplete() {
        // Finishing the paper maps to the host's closeSubject.
        interAnswerActionAct.closeSubject();
    }

    /**
     * This one-argument overload sets the progress text's visibility. The two-argument form sets
     * the counts.
     */
    @Override
    public void setProgressTextView(int visible) {
        interAnswerActionAct.setProgressTextView(visible);
    }

    @Override
    public void showLoadingDialog() {
        // The loading dialog is the host's progress bar. Closing it uses GONE, so the bar takes no
        // layout space.
        interAnswerActionAct.setprogressBarLoadingVisible(View.VISIBLE);
    }

    @Override
    public void closeLoadingDialog() {
        interAnswerActionAct.setprogressBarLoadingVisible(View.GONE);
    }
}
