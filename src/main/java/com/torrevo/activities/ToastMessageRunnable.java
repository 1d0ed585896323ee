/*
 * Shows a short toast with the given message on the activity of the PaperDownloadCallback that
 * created it. That callback posts it to the activity's handler.
 */
package com.torrevo.activities;

import android.widget.Toast;

class ToastMessageRunnable implements Runnable {
    final PaperDownloadCallback owner;
    final String message;

    ToastMessageRunnable(PaperDownloadCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(owner.activity, message, Toast.LENGTH_SHORT).show();
    }
}
