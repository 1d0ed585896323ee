/*
 * Finishes the held GoogleSignInActivity when run, for code that needs a Runnable.
 */
package com.torrevo.activities;

class GoogleSignInFinishRunnable implements Runnable {
    final GoogleSignInActivity activity;

    GoogleSignInFinishRunnable(GoogleSignInActivity googleSignInActivity) {
        this.activity = googleSignInActivity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
