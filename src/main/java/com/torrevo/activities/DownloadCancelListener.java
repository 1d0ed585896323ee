package com.torrevo.activities;

import android.content.DialogInterface;

/**
 * Cancel button of the download dialog: cancels the running download by its id, then closes the
 * dialog.
 */
class DownloadCancelListener implements DialogInterface.OnClickListener {
    final AudioActivity activity;
    final int downloadId;

    DownloadCancelListener(AudioActivity audioActivity, int downloadId) {
        this.activity = audioActivity;
        this.downloadId = downloadId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.downloader.cancel(downloadId);
        dialogInterface.dismiss();
    }
}
