package com.torrevo.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * "Setting" button of QuizResultActivity's permission error dialog: opens this app's settings
 * page, where storage permission can be granted.
 */
class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    final QuizResultActivity activity;

    ErrorDialogClickListener(QuizResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
