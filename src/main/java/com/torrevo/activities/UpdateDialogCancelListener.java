package com.torrevo.activities;

import android.content.DialogInterface;

/**
 * "Cancel" button of the new-version dialog: only closes the dialog.
 */
class UpdateDialogCancelListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    UpdateDialogCancelListener(HomeActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
