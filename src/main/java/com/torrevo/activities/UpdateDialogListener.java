package com.torrevo.activities;

import android.content.DialogInterface;

/**
 * "Update" button of the new-version dialog: sends the user to the store page of the app.
 */
class UpdateDialogListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    UpdateDialogListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openPlayStore();
    }
}
