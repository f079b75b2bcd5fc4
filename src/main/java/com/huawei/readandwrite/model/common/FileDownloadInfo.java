package com.huawei.readandwrite.model.common;

/**
 * What to download and where to put it: the file name inside the save folder, the source URL and
 * the size to fall back on when the server sends no content length.
 */
public class FileDownloadInfo {
    private String fileName;
    private String savePath;
    private String downloadUrl;
    private long fileSize;

    public FileDownloadInfo(String fileName, String savePath, String downloadUrl, long fileSize) {
        this.fileName = fileName;
        this.savePath = savePath;
        this.downloadUrl = downloadUrl;
        this.fileSize = fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getFileSize() {
        return fileSize;
    }
}
