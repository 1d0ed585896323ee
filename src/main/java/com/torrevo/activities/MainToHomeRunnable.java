/*
 * Opens HomeActivity in a fresh task, clearing the existing task so back cannot return to
 * MainActivity, then finishes MainActivity.
 */
package com.torrevo.activities;

import android.content.Intent;

class MainToHomeRunnable implements Runnable {
    final MainActivity activity;

    MainToHomeRunnable(MainActivity activity) {this.activity = activity;}

    @Override
    public void run() {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
