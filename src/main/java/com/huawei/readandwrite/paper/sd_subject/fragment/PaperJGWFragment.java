/*
 * Runs a set of read-aloud items: for each item it shows the item's picture, plays spoken prompts,
 * records and recognizes speech for five seconds, and compares the recognized text with the item's
 * text. Prompts are chained through FragmentJGWHandler, where each finished prompt's arg1 picks
 * the next one, and the closing beep calls restartCountDown to start recording and the timer. A
 * final recognition result, or a buffered partial result when the timer ends, goes to startReRead,
 * which either unlocks the next button or replays the prompt while retries remain. The next button
 * advances subject_index and reloads through resetData, or hands over to the next question type
 * after the last item.
 */
package com.huawei.readandwrite.paper.sd_subject.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.app.CacheTemporary;
import com.huawei.readandwrite.app.Constants;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.manager.FileManager;
import com.huawei.readandwrite.model.subject.SubjectTypeEntity;
import com.huawei.readandwrite.model.subject.SubjectsType.Subject_PAL;
import com.huawei.readandwrite.paper.utils.TtsUtil;
import com.huawei.readandwrite.utils.FileUtil;
import com.huawei.readandwrite.utils.GlideUtils;
import com.huawei.readandwrite.utils.JsonUtils;
import com.huawei.readandwrite.utils.SysUtil;
import com.huawei.readandwrite.view.RoundProgressBar;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PaperJGWFragment extends PaperBaseFragment {
    @BindView(R.id.iv_laba)
    ImageView ivLaba;
    @BindView(R.id.rpb_count_down)
    RoundProgressBar rpb_countDown;
    @BindView(R.id.gif_countdown)
    ImageView gifCountdown;
    @BindView(R.id.teach)
    ImageView ivTeach;
    @BindView(R.id.iv_next)
    Button ivNext;
    @BindView(R.id.optons_layout)
    ConstraintLayout optons_layout;
    @BindView(R.id.tv_toast)
    TextView toastText;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    /**
     * Number of practice items at the start of the list; when above zero, startTTS treats index 0
     * as the practice start and announces the formal part when subject_index reaches this value.
     */
    private int experenceSize = 0;//体验题数量
    /**
     * Index of the current item in subjectInfos; initSubjectData sets it to 0 and only the next
     * button raises it.
     */
    private int subject_index = 0;
    private FragmentJGWHandler mHandler;//自定义handler
    private TimeCount timeCount;
    private boolean isOnpause = false;
    private String mideaFileName;
    private String tips = "";
    private List<Subject_PAL.ResourceBean> subjectInfos = new ArrayList<>();
    private AnimationDrawable exampleAnimnLaba;
    private SubjectTypeEntity subjectTypeEntity;
    private Subject_PAL subject_model;
    private Subject_PAL.ResourceBean currentSubject;
    private String wavvoice = "";
    String answer;
    private String readAnswer;
    /**
     * Set once the current item was read correctly or its tries are used up; resetData then only
     * re-enables the button instead of reloading the item, and the next button clears it before
     * advancing.
     */
    private Boolean is_speech_complete = false;//是否响应回调
    private int reread_times = 0;//可以重新朗读次数
    private int reread_num = 0;//实际朗读次数
    //标记onPartialResults有回调 且不为空
    private boolean hasPartial;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_jgw;

    }

    /**
     * The horn animation and timer must exist, and the handler must be given to the base class,
     * before resetData plays the first prompt, since the handler's messages use all three.
     */
    @Override
    public void init() {
        exampleAnimnLaba = (AnimationDrawable) ivLaba.getDrawable();
        // Five seconds ticking once a second, which matches setMax(5) on the ring in
        // restartCountDown.
        timeCount = new TimeCount(5000, 1000);//倒计时类
        mHandler = new FragmentJGWHandler(this);
        setBaseHandler(mHandler);
        initSubjectData();
        resetData();
        reread_times = CacheTemporary.getInstance().getPal_reread_times();
        LogUtil.i("  reread_times :" + reread_times);
    }

    /**
     * Static, holding the fragment only weakly, so queued messages do not keep a finished fragment
     * alive; a message that arrives after the fragment was collected is dropped.
     */
    private static final class FragmentJGWHandler extends Handler {
        private final WeakReference<PaperJGWFragment> fragment;

        private FragmentJGWHandler(PaperJGWFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final PaperJGWFragment fragmentJGW = fragment.get();
            if (fragmentJGW != null) {
                switch (msg.what) {
                    // The beep has ended, so the recording window opens now.
                    case TtsUtil.DI_COMPLETE:
                        LogUtil.i("DI_COMPLETE");
                        fragmentJGW.stopLaba();
                        fragmentJGW.restartCountDown();
                        break;
                    case TtsUtil.PLAY_START:
                        LogUtil.i("PLAY_START");
                        fragmentJGW.animnLaba();
                        break;
                    case TtsUtil.PLAY_COMPLETE:

                        LogUtil.i("PLAY_COMPLETE");
                        fragmentJGW.stopLaba();
                        // arg1 chains the prompts. 1 and 4 lead into the type-2 prompt, 2 plays
                        // the item's wav, and any other value (such as 3 after the wav) goes to
                        // playDi. Case DI_COMPLETE then starts the countdown.
                        int tag = msg.arg1;

                        LogUtil.i("tag: " + tag);
                        if (tag == 1) {
                            fragmentJGW.playTts(2, "这个字念");
                        } else if (tag == 2) {
                            LogUtil.e(" voice " + fragmentJGW.wavvoice);
                            fragmentJGW.playWav(3, fragmentJGW.wavvoice);
                        } else if (tag == 4) {
                            fragmentJGW.playTts(2, "这个字念");
                        } else {
                            fragmentJGW.playDi();
                        }
                        break;
                    case Constants.SPEECH_COMPLETE:
                        LogUtil.i("SPEECH_COMPLETE");
                        if (fragmentJGW.isOnpause) {
                            return;
                        }
                        // msg.obj holds the final recognized text, which is judged at once.
                        fragmentJGW.readAnswer = msg.obj.toString();
                        LogUtil.i("readAnswer: " + fragmentJGW.readAnswer);
                        // The answer is judged once: the countdown must not judge it again.
                        fragmentJGW.timeCount.cancel();
                        fragmentJGW.startReRead();

                        break;
                    // Partial results are only stored here; they are judged in TimeCount.onFinish
                    // if no final result cancelled the timer first. Empty partials are ignored, so
                    // hasPartial means a non-empty guess exists.
                    case Constants.SPEECH_Partial:
                        LogUtil.i("SPEECH_Partial");
                        if (fragmentJGW.isOnpause) {
                            return;
                        }
                        if (!TextUtils.isEmpty(msg.obj.toString())) {
                            fragmentJGW.hasPartial = true;
                            fragmentJGW.readAnswer = msg.obj.toString();
                            LogUtil.i("readAnswer: " + fragmentJGW.readAnswer);

                        }
                        break;
                }
            }
        }
    }

    @Override
    //初始化题目数据
    public void initSubjectData() {
        subjectTypeEntity = subPaperEntity.getSubjectTypeEntity();
        // The guide text is parsed as a JSON map, and the entry under key "0" becomes the opening
        // prompt played with tag 1.
        tips = JsonUtils.getMaps(subjectTypeEntity.getGuideLanguageText()).get("0");
        LogUtil.e(tips);
        subject_model = subPaperEntity.getSubjectData().getSubject_pal();
        subjectInfos.clear();
        // The items are copied into this fragment's own list and the index is reset, so this must
        // run before resetData, which indexes the list; an empty resource list makes that get
        // throw IndexOutOfBoundsException.
        subjectInfos.addAll(subject_model.getResource());
        LogUtil.e("  ravenSubjectInfos: " + subjectInfos.size());
        subject_index = 0;
    }

    @Override
    public void resetData() {
        reread_num = 0;
        // An item already judged is not replayed when the page is shown again; only the button is
        // unlocked.
        if (is_speech_complete) {//标识已经回调了说话 ，则页面切换时不清理数据，ivnext按钮解除限制
            ivNext.setEnabled(true);
        } else {
            isOnpause = false;
            ivNext.setEnabled(false);
            currentSubject = subjectInfos.get(subject_index);
            answer = currentSubject.getResourceText();
            // Only the last path segment is kept as the wav name for playWav, e.g. "a/b/c.wav"
            // gives "c.wav"; a value made only of slashes splits to an empty array, so the whole
            // string is used.
            String[] array = currentSubject.getResourceVoice().split("/");
            if (array.length > 0) {
                wavvoice = array[array.length - 1];
            } else {
                wavvoice = currentSubject.getResourceVoice();
            }
            LogUtil.e(" voice " + wavvoice);
            gifCountdown.setVisibility(View.VISIBLE);
            ivTeach.setBackground(null);

            GlideUtils.glideUrlToImage(getContext(), ivTeach, currentSubject.getResourceImage());
            startTTS();
        }
    }

    /**
     * Picks the first prompt of the chain by tag: 1 plays the guide tips, 4 the formal-stage
     * announcement, and 2 the item prompt directly. Tags 1 and 4 both lead on to the item prompt.
     */
    @Override
    public void startTTS() {

        if (experenceSize > 0) {
            if (subject_index == 0) {
                hideOptions();
                // On the first question the toast dialog is shown; otherwise closeToastDialog runs
                // at once, showing the options and playing the tips.
                if (getQuestion_index() == 0) {
                    showToastDialog();
                } else {
                    closeToastDialog();
                }
            } else if (subject_index == experenceSize) {//第一次进入正式答题阶段
                iv_bg.setBackgroundResource(R.drawable.shape_subject_bg);
                playTts(4, "下面进入正式答题阶段，加油哦");
            } else {
                playTts(2, "这个字念");
            }
        } else if (subject_index == 0) {
            iv_bg.setBackgroundResource(R.drawable.shape_subject_bg);
            playTts(1, tips);
        } else {
            playTts(2, "这个字念");
        }
    }

    @Override
    public void closeToastDialog() {
        showaOptions();
        playTts(1, tips);
    }

    @Override
    public void hideOptions() {
        iv_bg.setBackgroundResource(R.drawable.shape_subject_bg_green);
        optons_layout.setVisibility(View.GONE);
    }

    @Override
    public void showaOptions() {
        optons_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Judges readAnswer against the item text by exact string match. A correct reading, or a wrong
     * one with no tries left, unlocks the button and hides the ring. Otherwise the prompt replays,
     * and its chain ends in a beep and a fresh recording.
     */
    void startReRead() {
        LogUtil.e("startReRead()  :" + answer);
        LogUtil.e(" startReRead() :" + readAnswer);
        if (TextUtils.equals(answer, readAnswer)) {//读对
            is_speech_complete = true;
            ivNext.setEnabled(true);
            rpb_countDown.setVisibility(View.GONE);
        } else {//读错
            is_speech_complete = false;
            LogUtil.e("reread_times  :" + reread_times);
            LogUtil.e("reread_num  :" + reread_num);
            // With reread_times 2, the first and second wrong readings each replay the prompt
            // (reread_num goes to 1, then 2), and the third wrong reading unlocks the button, so
            // three readings in all.
            if (reread_num < reread_times) {//超过朗读次数则不允许在读
                ivNext.setEnabled(false);
                reread_num++;//这里实际读的次数
                playTts(2, "这个字念");
            } else {
                ivNext.setEnabled(true);
                rpb_countDown.setVisibility(View.GONE);
            }
        }
    }

    /**
     * An inner class, so it reads and writes the fragment's fields and views directly.
     */
    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Converts milliseconds to whole seconds by integer division, e.g. 3 999 ms gives 3.
            int progress = Long.valueOf(millisUntilFinished).intValue() / 1000;
            LogUtil.i("progress: " + progress);
            if (rpb_countDown != null)
                rpb_countDown.setProgress(progress);

        }

        /**
         * The button and the flag are first set from the retry count. If a partial result exists,
         * recognition is cancelled so that no late final result judges the item again, and then
         * startReRead decides from the partial text.
         */
        @Override
        public void onFinish() {
            LogUtil.i("countdown onFinish");
            if (reread_num < reread_times) {//超过朗读次数则不允许在读
                ivNext.setEnabled(false);
                is_speech_complete = false;
            } else {
                ivNext.setEnabled(true);
                is_speech_complete = true;
            }
            if (hasPartial) {
                hasPartial = false;
                cancelBaiduAsr();
                startReRead();
            }

            rpb_countDown.setVisibility(View.GONE);
        }
    }

    /**
     * Skipped while paused, so a beep that finishes after onPause does not start a recording.
     */
    private void restartCountDown() {
        if (!isOnpause) {
            rpb_countDown.setVisibility(View.VISIBLE);
            gifCountdown.setImageResource(R.mipmap.icon_record);
            rpb_countDown.setMax(5);
            //收音
            mideaFileName = Environment.getExternalStorageDirectory()
                    + "/msc/iat" + taskId + "-0-" + subjectInfos.get(subject_index).getId() + ".pcm";
            startBaiduAsr(mideaFileName);
            // Cleared before the timer starts, so that only partials from this recording are
            // judged when it ends.
            hasPartial = false;
            timeCount.start();
        }
    }

    private void uploadFile() {
        ivNext.setEnabled(true);
        rpb_countDown.setVisibility(View.GONE);
        File file = new File(mideaFileName);
        LogUtil.i("filename:" + file.getAbsolutePath());
        if (file.exists()) {
            FileManager.uploadFile(file, new HttpRequestCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    LogUtil.e(" s   " + s);
                }

                @Override
                public void onFinish() {
                    FileUtil.delete(mideaFileName);
                }
            });
        }
    }

    /**
     * Clicks are ignored while the network is down and on fast repeats. Recognition and the timer
     * are stopped before moving on, so late results cannot judge the next item.
     */
    @OnClick({R.id.iv_next})
    public void onViewClicked(View view) {
        if (!SysUtil.isNetAvailable()) {//当网络断开的时候，不允许点击
            return;
        }
        switch (view.getId()) {
            case R.id.iv_next:
                if (isFastClick())
                    break;
                cancelBaiduAsr();
                timeCount.cancel();
                if (subject_index == subjectInfos.size() - 1) {
                    LogUtil.i("下一题型");
                    if (listner != null)
                        listner.nextQuestion();
                } else {
                    if (nextSubjectListner != null) {
                        LogUtil.i("下一题");
                        nextSubjectListner.nextSubject();
                    }
                    //试题下标加一
                    is_speech_complete = false;
                    // The flag is cleared before the index rises, so resetData loads and prompts
                    // the new item instead of only unlocking the button.
                    subject_index++;
                    resetData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Restarts the looping horn animation from its first frame each time playback starts; stopLaba
     * switches it to one-shot, so it halts at the end of the current cycle.
     */
    private void animnLaba() {
        exampleAnimnLaba.stop();
        exampleAnimnLaba.setOneShot(false);
        exampleAnimnLaba.start();
    }

    private void stopLaba() {
        exampleAnimnLaba.setOneShot(true);
    }

    /**
     * isOnpause is set first, so recognition results handled after this point are ignored;
     * resetData clears it again only when it reloads an item that is not yet complete.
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
