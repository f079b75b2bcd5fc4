/*
 * Listener for a file download's start, integer progress, resulting File and failure.
 */
package com.huawei.readandwrite.http;

import java.io.File;

public interface FileDownloadCallback {
    void onStart();
    void onProgress(int progress);
    void onSuccess(File file);
    void onFailure();
}
