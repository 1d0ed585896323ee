package com.torrevo.activities;

import android.content.DialogInterface;

/**
 * Confirms deleting the downloaded audio at a fixed list position, then closes the dialog.
 */
class AudioDeleteConfirmListener implements DialogInterface.OnClickListener {
    final AudioActivity activity;
    final int position;

    AudioDeleteConfirmListener(AudioActivity audioActivity, int i) {
        this.activity = audioActivity;
        this.position = i;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.downloader.cancel(position);
        dialogInterface.dismiss();
    }
}
