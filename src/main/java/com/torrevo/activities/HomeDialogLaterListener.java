/*
 * "Later" button on a HomeActivity dialog: stores the current time in milliseconds as the install
 * time, where the OK and feedback buttons store 0.
 */
package com.torrevo.activities;

import android.content.DialogInterface;

import app.core.prefs.AppPreferences;

class HomeDialogLaterListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    HomeDialogLaterListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppPreferences.setInstallTime(activity.context, System.currentTimeMillis());
    }
}
