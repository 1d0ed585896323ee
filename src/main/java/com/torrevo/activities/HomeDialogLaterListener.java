package com.torrevo.activities;

import android.content.DialogInterface;

import app.preference.AppPreferences;

/**
 * Stores the current time so the reminder can be timed again from now.
 */
class HomeDialogLaterListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    HomeDialogLaterListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppPreferences.setReminderTime(activity.context, System.currentTimeMillis());
    }
}
