/*
 * Groups string keys and integer codes as static final fields, plus two nested interfaces of int
 * codes, so other code can refer to them by name. The class holds no state and no logic. The
 * values matter only in being matched against each other wherever they are used.
 */
package com.huawei.readandwrite.app;

/**
 * 存放常量
 */

public class Constants {
    public static final String TEST_TYPE_KEY = "test_type_key";//任务类型key
    public static final String TEST_TASK_ID_KEY = "test_task_id_KEY";//考试任务的Key
    public static final String TEST_NUM_KEY = "test_num_key";//题库总数
    public static final String TEST_NUM_OVER_KEY = "test_num_over_key";//当前进度
    public static final String STUDENTINFO_KEY = "studentfo_key";//最后提交的信息
    public static final String PAPERGROUP_ID_KEY = "papergroup_id_key";//考试的大题ID
    public static final String PAPER_ID_KEY = "paper_id_key";//考试题库ID
    public static final String REPORT_ID_KEY = "report_id_key";//报告ID
    public static final String WENJUAN_ID = "wenjuanId";
    public static final String TASK_TYPE = "taskType_key";//答题任务类型key
    public static final String TASK_ID = "taskId";


    /**
     * The TO_ codes and AUTO_LOGIN together cover 0 to 4 with no gaps, and each value is used
     * once.
     */
    public static final int TO_MAINATY = 0;//到主页
    public static final int TO_LOGIN_ATY = 2;//到登录页
    public static final int TO_ADDINFO_ATY = 3;//到历史账号界面
    public static final int TO_GUIDE = 4;//到新手引导页
    public static final int AUTO_LOGIN = 1;//自动登录
    public static final int SPEECH_COMPLETE = 102;
    public static final int SPEECH_COMPLETE_XUNFEI = 1004;
    public static final int SPEECH_Partial = 103;//语音不完整
    public static final int CHILD_SPEAKING = 201;
    public static final int CHILD_SILENCE = 202;
    public static final int RIGHT_TO_GONE = 1000;

    /**
     * The type codes run 1 to 7 plus 9, and the method codes 8, 10 and 11 fill the gaps, so every
     * value in this interface is distinct.
     */
    public interface JGW {

        //type
        int TIPS = 1;
        int TITLE = 2;
        int WAV = 3;
        int NORMAL = 4;
        int REPEAT = 5;
        int TEST = 6;
        int SUCCESS = 7;
        int ERROR = 9;
        //method
        int btnLanguage = 8;
        int btnLanguage2 = 10;
        int subjecttext_slow = 11;
    }

    public interface APPROVESTATE_NEW {
        int APPROVE_NO_REQUEST = 0; //未请求
        int APPROVE_ON = 1;  //审核中
        int APPROVE_PASS = 2; //审核通过
        int APPROVE_UNPASS = 3;//审核未通过
    }
}
