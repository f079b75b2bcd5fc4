/*
 * Holds a process-wide mutable ModulesInfo list and a file-name constant as static fields of a
 * nested holder; the getter returns the live list, so edits made through it are seen by every
 * caller.
 */
package com.huawei.readandwrite.app;

import com.huawei.readandwrite.model.projects.ModulesInfo;

import java.util.ArrayList;

/**
 * 缓存文件
 */

public class CacheFile {
    private CacheFile() {
    }

    private static class Single {
        private static ArrayList<ModulesInfo> modulesInfoList = new ArrayList<>();
        private static String FILE_DATA_MODUESINFO = "file_modulesInfo.txt";
    }

    public static ArrayList<ModulesInfo> getModulesInfoList() {
        return Single.modulesInfoList;
    }


    public static String getFileDataModuesinfo() {
        return Single.FILE_DATA_MODUESINFO;
    }
}
