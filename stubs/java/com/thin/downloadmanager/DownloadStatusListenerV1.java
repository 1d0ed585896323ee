// Replacement for ThinDownloadManager's DownloadStatusListenerV1: told on the main thread of a
// download's completion, failure (code: the HTTP status, or 1001 for a connection or file error)
// and progress.
package com.thin.downloadmanager;

public interface DownloadStatusListenerV1 {
    void onDownloadComplete(DownloadRequest downloadRequest);

    void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage);

    void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress);
}
