/*
 * Callbacks for a file download: total size, progress, completion and failure.
 */
package com.zalrilin.qile.listener;

//下载文件回调
public interface DownloadFileListener {
    void totalLength(int length);

    void downloadLength(int currentLength, int totalLength);

    void downloadFinish();

    void downloadExection(Exception e);
}
