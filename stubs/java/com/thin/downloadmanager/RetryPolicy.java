// Replacement for ThinDownloadManager's RetryPolicy: the timeout of the next attempt, and whether
// a failed attempt may be tried again.
package com.thin.downloadmanager;

public interface RetryPolicy {
    int getCurrentTimeout();

    /** Counts one retry; false when none is left. */
    boolean retry();
}
