/*
 * Keeps in-memory session state: a shared static list of RwConfig entries, the selected student,
 * the current PaperContent and numbers parsed from the config list. Parsing happens only after
 * setConfigIsOK(true). getPal_reread_times parses on each call, while getSuggestTime fills the
 * four time fields that the plain getters then return. Nothing here is persisted.
 */
package com.huawei.readandwrite.app;

import android.text.TextUtils;

import com.huawei.readandwrite.model.common.RwConfig;
import com.huawei.readandwrite.model.studest.StudentInfo;
import com.huawei.readandwrite.model.subject.PaperContent;

import java.util.ArrayList;

/**
 * 临时缓存
 */

public class CacheTemporary {
    private CacheTemporary() {
    }

    private static class Single {
        private static ArrayList<RwConfig> configList = new ArrayList<>(); //系统配置列表

        private static CacheTemporary cacheTemporary = new CacheTemporary();
    }

    /**
     * Returns the live static list, so entries added through it are the ones the parsing methods
     * later scan.
     */
    public static ArrayList<RwConfig> getConfigList() {
        return Single.configList;
    }

    public static CacheTemporary getInstance() {
        return Single.cacheTemporary;
    }

    /**
     * Parsed values start at 0 and keep their last value when the config is not ready or lacks the
     * key.
     */
    private int pal_reread_times = 0;
    private int synTime = 0;//同步阅读
    private int followTime = 0;//跟读阅读
    private int writeTime = 0;//手写识别
    private int readTime = 0; //自由阅读
    private boolean configIsOK = false;//配置文件是否赋值完整
    private StudentInfo selectstudentinfo;
    private PaperContent paperContent;
    private static final String RE_READ_TIMES = "pal_reread_times";
    private static final String TOTAL_TEST_TIME1 = "total_test_time_1";
    private static final String TOTAL_TEST_TIME2 = "total_test_time_2";
    private static final String TOTAL_TEST_TIME3 = "total_test_time_3";
    private static final String TOTAL_TEST_TIME4 = "total_test_time_4";

    public int getPal_reread_times() {
        // Reads the singleton's flag; because the constructor is private and only Single creates
        // an instance, this is the same object as this.
        if (Single.cacheTemporary.configIsOK) {
            for (RwConfig rwConfig : getConfigList()) {
                if (TextUtils.equals(RE_READ_TIMES, rwConfig.getConfigName())) {
                    // Integer.parseInt throws NumberFormatException when the value is not a whole
                    // number, such as "3.5"; "3" gives 3.
                    pal_reread_times = Integer.parseInt(rwConfig.getConfigValue());
                    break;
                }
            }
        }
        return pal_reread_times;
    }

    /**
     * Returns nothing despite its name: call it before getSynTime, getFollowTime, getWriteTime or
     * getReadTime, which otherwise return 0 or stale values. With no break, a repeated config name
     * makes the last entry win; total_test_time_2 = "300" sets followTime to 300.
     */
    public void getSuggestTime() {
        if (Single.cacheTemporary.configIsOK) {
            for (RwConfig rwConfig : getConfigList()) {
                if (TextUtils.equals(TOTAL_TEST_TIME1, rwConfig.getConfigName())) {
                    synTime = Integer.parseInt(rwConfig.getConfigValue());
                } else if (TextUtils.equals(TOTAL_TEST_TIME2, rwConfig.getConfigName())) {
                    followTime = Integer.parseInt(rwConfig.getConfigValue());
                } else if (TextUtils.equals(TOTAL_TEST_TIME3, rwConfig.getConfigName())) {
                    writeTime = Integer.parseInt(rwConfig.getConfigValue());
                } else if (TextUtils.equals(TOTAL_TEST_TIME4, rwConfig.getConfigName())) {
                    readTime = Integer.parseInt(rwConfig.getConfigValue());
                }
            }
        }
    }

    public void setConfigIsOK(boolean configIsOK) {
        this.configIsOK = configIsOK;
    }

    public PaperContent getPaperContent() {
        return paperContent;
    }

    public void setPaperContent(PaperContent paperContent) {
        this.paperContent = paperContent;
    }

    public int getSynTime() {
        return synTime;
    }

    public int getFollowTime() {
        return followTime;
    }

    public int getWriteTime() {
        return writeTime;
    }

    public int getReadTime() {
        return readTime;
    }

    public StudentInfo getSelectstudentinfo() {
        return selectstudentinfo;
    }

    public void setSelectstudentinfo(StudentInfo selectstudentinfo) {
        this.selectstudentinfo = selectstudentinfo;
    }
}
