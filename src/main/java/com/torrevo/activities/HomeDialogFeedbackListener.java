/*
 * Feedback button on a HomeActivity dialog: calls the activity's openFeedback and then stores an
 * install time of 0 in AppPreferences.
 */
package com.torrevo.activities;

import android.content.DialogInterface;

import app.core.prefs.AppPreferences;

class HomeDialogFeedbackListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    HomeDialogFeedbackListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openFeedback();
        AppPreferences.setInstallTime(activity.context, 0L);
    }
}
