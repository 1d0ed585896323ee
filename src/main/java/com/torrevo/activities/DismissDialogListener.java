/*
 * Button handler for SettingsActivity dialogs that closes the dialog and changes nothing else,
 * whichever button was pressed.
 */
package com.torrevo.activities;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;

    DismissDialogListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
