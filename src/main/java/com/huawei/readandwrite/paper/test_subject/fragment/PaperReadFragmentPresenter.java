/*
 * Runs a reading test. It walks the subjects of each group in the paper, shows each one, records
 * the spoken answer to a WAV file, and scores the recognized text against the stored answer.
 * initData must run before resetData. resetData loads the subject at groups_index and
 * subject_index and pushes its text, progress and state to the fragment. btnNext3 moves to the
 * next subject, then to the next group, and finally hands off to the next question type.
 * speechComplete compares readAnswer with the answer, converting both to pinyin for some flags,
 * and counts consecutive misses in wrongTotal.
 */
package com.huawei.readandwrite.paper.test_subject.fragment;

import android.os.Environment;
import android.view.View;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.readandwrite.model.subject.SubPaperEntity;
import com.huawei.readandwrite.model.subject.SubjectsType.Subject_PingYin;
import com.huawei.readandwrite.paper.test_subject.fragment.inter.InterFragBase;

import java.util.List;

import opensource.jpinyin.PinyinFormat;
import opensource.jpinyin.PinyinHelper;

public class PaperReadFragmentPresenter extends PaperFragmentPresenterBase {
    /**
     * Read once in initData, then spoken by the language button and passed to subjectReset for
     * every subject.
     */
    private String guideLanguageText = "";

    private List<Subject_PingYin.SubjectGroupsBean> subjectGroupsBeanList;
    private List<Subject_PingYin.SubjectEntitiesBean> subjectEntities;
    private int subjectGroupId;                  //题组ID
    /**
     * groups_index and subject_index are zero-based. The two _max fields hold the last valid index
     * (size minus one), so an empty list gives -1.
     */
    private int groups_index = 0;                  //题库序号
    private int groups_index_max = 0;              //题库最终序号
    private int subject_index = 0;                 //题库内，题的序号
    private int subject_index_max = 0;             //题库内，题的总数
    private String title;                        //题目
    private String rightReadAnswer;               //题正确答案
    private int subjectId;                        //题ID
    /**
     * Per-subject state. A value of 1 makes the next button upload the recording first, -1 turns
     * on spoken right or wrong feedback, and 0 or below allows pinyin conversion in
     * speechComplete.
     */
    private int state;                            //题型状态
    /**
     * Set by startSoundRecording and read by the listen button and uploadFile, so it is null until
     * the first recording starts.
     */
    private String mideaFileName;                 //语音文件名
    SubPaperEntity subPaperEntity;
    /**
     * Wall-clock time in ms when the current recording started; uploadFile derives the answer
     * duration from it.
     */
    private long startTime = 0;

    @Override
    public void init(InterFragBase interAnswerActionFrag) {
        super.init(interAnswerActionFrag);
        // Flag 3 selects syllable evaluation; every other flag uses word evaluation.
        if (interFrag.getFlag() == 3) {
            LogUtil.i("tag-read_syllable");
            interFrag.setIseType("read_syllable");
        } else {
            LogUtil.i("tag-read_word");
            interFrag.setIseType("read_word");
        }
    }

    @Override
    public void initData() {
        subPaperEntity = interFrag.getSubPaperEntity();
        Subject_PingYin subject_read = subPaperEntity.getSubjectData().getSubject_pingYin();
        subjectGroupsBeanList = subject_read.getSubjectGroups();
        // Last valid group index. resetData reads group groups_index, so the paper needs at least
        // one group.
        groups_index_max = subjectGroupsBeanList.size() - 1;

        guideLanguageText = subPaperEntity.getSubjectTypeEntity().getGuideLanguageText();
    }

    @Override
    public void resetData() {
        // Clears the previous answer and the miss streak before a new subject is loaded.
        readAnswer = "";
        wrongTotal = 0;
        subjectGroupId = subjectGroupsBeanList.get(groups_index).getGroup();
        subjectEntities = subjectGroupsBeanList.get(groups_index).getSubjectEntities();
        subject_index_max = subjectEntities.size() - 1;

        // An empty group shows nothing and calls nextQuestion instead; groups_index is not
        // advanced here.
        if (subject_index_max < 0) {
            if (interFrag != null) {
                interFrag.nextQuestion();
            }
        } else {
            LogUtil.i("tag-groups_index_max：" + groups_index_max + ";groups_index :" + groups_index + ";subject_index_max :" + subject_index_max
                    + "；subject_index :" + subject_index);

            title = subjectEntities.get(subject_index).getSubjectText().trim();
            rightReadAnswer = subjectEntities.get(subject_index).getAnswer().trim();
            subjectId = subjectEntities.get(subject_index).getId();
            state = subjectEntities.get(subject_index).getState();

            // Passes the zero-based index and the last index; for example, the second of three
            // subjects gives (1, 2).
            interFrag.setProgressTextView(subject_index, subject_index_max);

            LogUtil.i("tag-title:" + title + ";subject_index:" + subject_index + ";rightReadAnswer:" + rightReadAnswer);
            LogUtil.i("tag-state:" + state);

            interFrag.setSubjectTextView(title);
            interFrag.callbackState(state);

            subjectReset(guideLanguageText);
        }
    }


    @Override
    public void btnHandler(int msgWhat) {
        // Every code other than next, listen and the language hint is treated as the end of
        // speech.
        switch (msgWhat) {
            case BtnAnswerManger.BTN_NEXT:
                btnNext2();
                break;
            case BtnAnswerManger.BTN_LESTEN:
                interFrag.btnLestenCallback(mideaFileName);
                break;
            case BtnAnswerManger.BTN_LANGUAGE:
                interFrag.btnTwoplusNLanguage();
                interFrag.playTts(10, guideLanguageText);
                break;
            default:
                speechCompleteXunfei();
                break;
        }
    }

    // 下一题的方法
    private void btnNext2() {
        LogUtil.i("tag-btnNext2");
        // Subjects with state 1 upload the recording before moving on; all others advance at once.
        if (state == 1) {
            uploadFile();
        } else {
            btnNext3();
        }
    }

    //锁定按钮，重置题，并进入下一题
    @Override
    public void btnNext3() {
        interFrag.btnNextCallback();
        // Moves within the group first, then to the next group's first subject, then leaves. With
        // groups of two and one subjects the order is (0,0), (0,1), (1,0), then nextQuestion.
        if (subject_index < subject_index_max) {
            subject_index++;
            resetData();
        } else if (groups_index < groups_index_max) {
            subject_index = 0;
            groups_index++;
            resetData();
        } else {
            LogUtil.i("tag-下一题型-");
            if (interFrag != null) {
                interFrag.nextQuestion();
            }
        }

        // Runs after resetData in every branch, so the answer buttons end up disabled after the
        // new subject loads.
        btnAnswerManger.setBtnAll(false);
    }

    private void uploadFile() {
        int duration;
        // Whole seconds, truncated: 75,400 ms gives 75, which the clamp below cuts to 60. A
        // negative gap becomes 0.
        duration = (int) ((answerTime - startTime) / 1000);
        if(duration>60){
            duration = 60;
        }
        if(duration<0){
            duration = 0;
        }
        paperAnswer.setDuration(duration);
        uploadFile(paperAnswer,mideaFileName);
    }

    //封装答案
    @Override
    public void realizationAnswer() {
        // Fills the identifying fields of the shared paperAnswer; the paper group id is a fixed
        // value.
        paperAnswer.setTaskId(interFrag.getTaskId());
        paperAnswer.setSubjectType(subPaperEntity.getSubjectTypeEntity().getId());
        paperAnswer.setSubjectId(subjectId);
        paperAnswer.setSubjectGroup(subjectGroupId);
        paperAnswer.setPaperGroupId(5);
    }

    //开始录音
    @Override
    public void startSoundRecording() {
        interFrag.showaOptions(View.VISIBLE);
        startTime = System.currentTimeMillis();
        // Both ids are fixed at 0, so the path depends only on the subject id. Subject 17 gives
        // <external storage>/msc/iat0-0-17.wav, and recording the same subject again reuses that
        // name.
        int taskId = 0;
        int subtaskId = 0;
        mideaFileName = Environment.getExternalStorageDirectory() + "/msc/iat" + taskId + "-" + subtaskId + "-" + subjectEntities.get(subject_index).getId() + ".wav";
        // The subject title is passed along with the output path.
        interFrag.startBaiduAsr(mideaFileName, title);
    }

    // 语音结束
    @Override
    public void speechComplete() {
        // The revive, the timer and the recognizer are all stopped before the answer is judged.
        interFrag.stopRevive();       //停止复活
        interFrag.countDownTimerCancel();    //停止计时

        interFrag.stopBaiduAsr();
        //处理作答结果
        LogUtil.i("tag-readAnswer:" + readAnswer + ";rightanswer: " + rightReadAnswer);

        switch (interFrag.getFlag()) {
            case 3:
            case 4:
                // For flags 3 and 4, both strings become tone-marked pinyin with no separator, so
                // 你好 becomes nǐhǎo. Characters with the same sound and tone therefore count as a
                // match.
                if (state <= 0) {
                    readAnswer = PinyinHelper.convertToPinyinString(readAnswer, "", PinyinFormat.WITH_TONE_MARK);
                    rightReadAnswer = PinyinHelper.convertToPinyinString(rightReadAnswer, "", PinyinFormat.WITH_TONE_MARK);
                }
                break;
            case 5:
                if (state <= 0) {
                    // Flag 5 drops the tones, so only the syllables have to match.
                    readAnswer = PinyinHelper.convertToPinyinString(readAnswer, "", PinyinFormat.WITHOUT_TONE);
                    rightReadAnswer = PinyinHelper.convertToPinyinString(rightReadAnswer, "", PinyinFormat.WITHOUT_TONE);
                }
                break;
            // Any other flag compares the text as it stands.
            default:
                break;
        }

        LogUtil.i("tag-readAnswer:" + readAnswer + ";rightanswer: " + rightReadAnswer);
        int score = 0;
        // Exact string match. A hit resets wrongTotal and a miss extends the streak.
        if (readAnswer.equals(rightReadAnswer)) {
            score = 1;
            wrongTotal = 0;
        } else {
            wrongTotal++;
        }
        // Spoken feedback is given only for state -1; other states are scored silently here.
        if (state == -1) {
            if (score == 1) {
                interFrag.rightAnimation();
                interFrag.playTts(7, "恭喜您，答对了");
            } else {
                interFrag.playTts(7, "回答错误，请重新回答");
            }
        }
    }
}
