// Replacement for ThinDownloadManager's DownloadRequest: what to download (a URL), where to (a
// file path as a Uri), with which priority, retry policy and status listener, and whether a
// failed download's file is deleted.
package com.thin.downloadmanager;

import android.content.Context;
import android.net.Uri;

import okhttp3.Call;

public class DownloadRequest {

    public enum Priority {
        LOW, NORMAL, HIGH, IMMEDIATE
    }

    final Uri uri;
    Uri destinationUri;
    Priority priority = Priority.NORMAL;
    RetryPolicy retryPolicy = new DefaultRetryPolicy();
    DownloadStatusListenerV1 listener;
    boolean deleteDestinationFileOnFailure = true;
    Context context;

    volatile int downloadId;
    volatile boolean cancelled;
    volatile Call call;

    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    public DownloadRequest setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public DownloadRequest setDestinationURI(Uri destinationUri) {
        this.destinationUri = destinationUri;
        return this;
    }

    public DownloadRequest setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public DownloadRequest setDownloadContext(Context context) {
        this.context = context;
        return this;
    }

    public DownloadRequest setDeleteDestinationFileOnFailure(boolean delete) {
        this.deleteDestinationFileOnFailure = delete;
        return this;
    }

    public DownloadRequest setStatusListener(DownloadStatusListenerV1 listener) {
        this.listener = listener;
        return this;
    }
}
