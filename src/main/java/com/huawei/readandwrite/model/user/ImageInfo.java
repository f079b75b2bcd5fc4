package com.huawei.readandwrite.model.user;

/**
 * The file server's answer to an upload: the web path of the stored file.
 */
public class ImageInfo {
    private String dfsWebPath;

    public String getDfsWebPath() {
        return dfsWebPath;
    }
}
