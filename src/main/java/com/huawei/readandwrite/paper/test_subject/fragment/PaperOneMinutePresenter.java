/*
 * Drives a timed paragraph-reading question type. Each entry of the first subject group holds
 * comma-separated text, which resetData splits into rows of eight for the adapter. Each reading is
 * recorded to a wav file and scored. The base class's button flow calls btnHandler here. For
 * BTN_NEXT, the recording and answer are uploaded when the entry's state is 1, and btnNext3 then
 * moves to the next entry or, after the last one, to the next question type.
 */
package com.huawei.readandwrite.paper.test_subject.fragment;

import android.os.Environment;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.readandwrite.adapter.OptionsOneMinuteReadAdapter;
import com.huawei.readandwrite.model.subject.SubPaperEntity;
import com.huawei.readandwrite.model.subject.SubjectsType.Subject_PingYin;
import com.huawei.readandwrite.paper.test_subject.fragment.inter.InterFragBase;
import com.huawei.readandwrite.xunfei.result.Result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import opensource.jpinyin.PinyinFormat;
import opensource.jpinyin.PinyinHelper;

/*
一分钟段落朗读
 */
public class PaperOneMinutePresenter extends PaperFragmentPresenterBase {
    /**
     * Only btnNext3 advances this index, and it never goes past subjectEntities.size() - 1.
     */
    private int subject_index = 0;      //题目下标
    private String guideLanguageText = "";

    private long startTime = 0;           //开始录音的时间
    private String mideaFileName;       //文件名

    SubPaperEntity subPaperEntity;
    /**
     * This state hides the base class's state field. It holds the current entry's state, which
     * btnNext2, speechComplete and the playResult calls made here read. subjectReset in the base
     * class reads the field set through setState instead.
     */
    private int subjectId, state;
    private String rightanswer, rightanswer_pinyin;      //正确答案
    private List<Subject_PingYin.SubjectEntitiesBean> subjectEntities;

    private ArrayList<String> optionsList0 = new ArrayList<String>();

    private OptionsOneMinuteReadAdapter adapter;
    private ArrayList<String> optionsList = new ArrayList<String>();

    @Override
    public void init(InterFragBase fragmentReadAloud) {
        super.init(fragmentReadAloud);
        // Set after super.init, so it runs after initData and resetData have already run.
        interFrag.setIseType("read_word");
    }

    @Override
    public void initData() {
        //rvOptions
        adapter = new OptionsOneMinuteReadAdapter(optionsList);
        interFrag.setAdapter(adapter);
        subPaperEntity = interFrag.getSubPaperEntity();
        Subject_PingYin subject_read = subPaperEntity.getSubjectData().getSubject_pingYin();
        // Only the first subject group is used, and get(0) throws IndexOutOfBoundsException if
        // there are no groups.
        subjectEntities = subject_read.getSubjectGroups().get(0).getSubjectEntities();
        guideLanguageText = subPaperEntity.getSubjectTypeEntity().getGuideLanguageText();
    }

    @Override
    public void resetData() {
        LogUtil.i("resetData()");
        readAnswer = "";    //读题时获取的答案清空
        wrongTotal=0;
        // Progress is passed as the current index and the last index.
        interFrag.setProgressTextView(subject_index, subjectEntities.size() - 1);
        // Trimmed before splitting, so outer whitespace does not reach the first or last cell.
        rightanswer = subjectEntities.get(subject_index).getSubjectText().trim();
        subjectId = subjectEntities.get(subject_index).getId();
        state = subjectEntities.get(subject_index).getState();
        String[] split = rightanswer.split(",");

        optionsList0.clear();
        optionsList.clear();
        Collections.addAll(optionsList0, split);
        // For example, 19 items give two full rows of 8 from this loop and one row of the last 3
        // below; each row is the sublist's toString, such as "[a, b, c]".
        for (int i = 0; i < split.length / 8; i++) { //每8个一组
            optionsList.add(optionsList0.subList(i * 8, i * 8 + 8).toString());
        }
        if (split.length % 8 > 0) {
            optionsList.add(optionsList0.subList(split.length - split.length % 8, split.length).toString());
        }
        LogUtil.i("tag-optionsList:" + optionsList.toString());
        adapter.notifyDataSetChanged();

        // The entry's state reaches the view before subjectReset chooses the practice or test
        // flow.
        interFrag.callbackState(state);
        subjectReset(guideLanguageText);
    }

    @Override
    public void btnHandler(int what) {
        switch (what) {
            case BtnAnswerManger.BTN_NEXT:
                btnNext2();
                break;
            case BtnAnswerManger.BTN_LESTEN: //再听一遍
                interFrag.btnLestenCallback(mideaFileName);
                break;
            case BtnAnswerManger.BTN_LANGUAGE://温馨提示
                interFrag.btnTwoplusNLanguage();
                interFrag.playTts(10, guideLanguageText);
                break;
            // Any other code, including -1, BTN_REVIVE and BTN_KEYBACK_CONTINUE, scores the stored
            // speech result.
            default:

                speechCompleteXunfei();
                break;
        }
    }

    /*
    完成按钮
     */
    private void btnNext2() {
        LogUtil.i("tag-btnNext2");
        // Only entries with state 1 are uploaded; other entries move on without sending anything.
        if (state == 1) {        //上传评分
            uploadFile();
        } else {
            btnNext3();
        }
    }

    @Override
    public void btnNext3() {
        interFrag.btnNextCallback();
        // After the last entry the view moves on. Otherwise the next entry is loaded and every
        // button flag is cleared, so the next speech result is scored rather than treated as
        // another press.
        if (subject_index == subjectEntities.size() - 1) {
            LogUtil.i("tag-下一题型");
            interFrag.nextQuestion();
        } else {
            subject_index++;         //下一题
            resetData();
            btnAnswerManger.setBtnAll(false);
        }
    }

    @Override
    public void speechCompleteXunfei() {
        if (resultXunfei != null) {
            // The threshold here is above 80 rather than 100, so 81 is right and 80 is wrong.
            if (resultXunfei.total_score > 80) {
                score = 1;
                wrongTotal = 0;
            } else {
                score = 0;
                wrongTotal++;
            }
            playResult(state);
        }
    }


    /*
    录音开始
     */
    @Override
    public void startSoundRecording() {
        startTime = System.currentTimeMillis();
        // For example, task 12, index 0 and entry id 345 give <external
        // storage>/msc/iat12-0-345.wav.
        mideaFileName = Environment.getExternalStorageDirectory() +
                "/msc/iat" + interFrag.getTaskId() + "-" + subject_index + "-" + subjectEntities.get(subject_index).getId() + ".wav";       //文件名称
        interFrag.startBaiduAsr(mideaFileName, rightanswer);
    }

    /*
    填写答案信息
     */
    @Override
    public void realizationAnswer() {
        paperAnswer.setTaskId(interFrag.getTaskId());
        paperAnswer.setSubjectType(subPaperEntity.getSubjectTypeEntity().getId());
        paperAnswer.setSubjectId(subjectId);//题目id
        // Every answer from this presenter uses paper group id 5.
        paperAnswer.setPaperGroupId(5);
    }

    /*
    上传录音
     */
    private void uploadFile() {
        // Seconds from recording start to the speech result, clamped to 0..60; for example, 75000
        // ms gives 60, and an answerTime before startTime gives 0.
        int duration = (int) ((answerTime - startTime) / 1000);
        if (duration > 60) {
            duration = 60;
        }
        if (duration < 0) duration = 0;
        paperAnswer.setDuration(duration);
        uploadFile(paperAnswer, mideaFileName);
    }

    /**
     * 答题结束.
     */
    @Override
    public void speechComplete() {
        interFrag.countDownTimerCancel();
        interFrag.stopBaiduAsr();       //	停止录音
        LogUtil.i("tag-readAnswer:" + readAnswer + ";rightanswer: " + rightanswer);

        // When state is 0 or below, both texts become comma-separated pinyin with tone marks, and
        // commas and spaces are removed from the expected text first. For a state above 0,
        // rightanswer_pinyin keeps its previous value, which is null before the first conversion.
        if (state <= 0) {        //返回拼音
            readAnswer = PinyinHelper.convertToPinyinString(readAnswer, ",", PinyinFormat.WITH_TONE_MARK);  //转为拼音
            rightanswer = rightanswer.replaceAll(",", "");   //去掉符号
            rightanswer = rightanswer.replaceAll(" ", "");   //去掉空格
            rightanswer_pinyin = PinyinHelper.convertToPinyinString(rightanswer, ",", PinyinFormat.WITH_TONE_MARK);
        }

        LogUtil.i("tag-readAnswer:" + readAnswer + ";rightanswer_pinyin: " + rightanswer_pinyin);
        // This local score hides the base class's score field, which stays unchanged here.
        int score;
        if (readAnswer.equals(rightanswer_pinyin)) {
            score = 1;
            wrongTotal = 0;
        } else {
            score = 0;
            wrongTotal++;
        }

        // Gives the same spoken feedback as playResult, but without its playback, timer and pause
        // checks.
        if (state == -1) {        //练习时  语音合成 才会条目背景变色
            //改变背景色，并播放对或者错的音频
            if (score == 1) {
                interFrag.rightAnimation();
                interFrag.playTts(7, "恭喜您，答对了");//播报一句
            } else {
                if (wrongTotal == 1) {
                    interFrag.playTts(9, "回答错误，请重新回答");//播报一句
                } else {
                    interFrag.playTts(7, "回答错误，请重新回答");//播报一句
                }
            }
        }
    }

}
