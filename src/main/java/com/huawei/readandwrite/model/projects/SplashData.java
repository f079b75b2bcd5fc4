package com.huawei.readandwrite.model.projects;

/**
 * One splash screen entry of the banner server; contentFile is the image URL.
 */
public class SplashData {
    private String contentFile;

    public String getContentFile() {
        return contentFile;
    }

    public void setContentFile(String contentFile) {
        this.contentFile = contentFile;
    }
}
