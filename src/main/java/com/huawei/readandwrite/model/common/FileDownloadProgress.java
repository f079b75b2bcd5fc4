package com.huawei.readandwrite.model.common;

import java.io.File;

/**
 * One step of a download: the percentage so far, and the saved file once it is finished.
 */
public class FileDownloadProgress {
    private boolean finished;
    private int progress;
    private File file;

    public FileDownloadProgress(boolean finished, int progress, File file) {
        this.finished = finished;
        this.progress = progress;
        this.file = file;
    }

    public boolean isFinished() {
        return finished;
    }

    public int getProgress() {
        return progress;
    }

    public File getFile() {
        return file;
    }
}
