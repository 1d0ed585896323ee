// Replacement for ThinDownloadManager's DefaultRetryPolicy: 5 s timeout, one retry, the timeout
// doubling on each retry.
package com.thin.downloadmanager;

public class DefaultRetryPolicy implements RetryPolicy {
    private int currentTimeout = 5000;
    private int retries;

    @Override
    public synchronized int getCurrentTimeout() {
        return currentTimeout;
    }

    @Override
    public synchronized boolean retry() {
        if (retries >= 1) {
            return false;
        }
        retries++;
        currentTimeout *= 2;
        return true;
    }
}
