/*
 * Dismisses the progressDialog of GoogleSignInActivity when run, but does nothing once that
 * activity is finishing.
 */
package com.torrevo.activities;

class DismissDialogRunnable implements Runnable {
    final GoogleSignInActivity activity;

    DismissDialogRunnable(GoogleSignInActivity googleSignInActivity) {
        this.activity = googleSignInActivity;
    }

    @Override
    public void run() {
        if (!this.activity.isFinishing()) {
            this.activity.progressDialog.dismiss();
        }
    }
}
