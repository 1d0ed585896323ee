/*
 * OK button on a HomeActivity dialog: calls the activity's openPlayStore, then stores an install
 * time of 0, as the feedback button does.
 */
package com.torrevo.activities;

import android.content.DialogInterface;

import app.core.prefs.AppPreferences;

class HomeDialogOkListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    HomeDialogOkListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openPlayStore();
        AppPreferences.setInstallTime(activity.context, 0L);
    }
}
