/*
 * Replaces the sign-in screen with HomeActivity as the root of a fresh task, then finishes the
 * sign-in activity.
 */
package com.torrevo.activities;

import android.content.Intent;

class OpenHomeRunnable implements Runnable {
    final SingInActivity activity;

    OpenHomeRunnable(SingInActivity singInActivity) {

        activity = singInActivity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, HomeActivity.class);
        // CLEAR_TASK takes effect only together with NEW_TASK, and it drops every activity already
        // in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
