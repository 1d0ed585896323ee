/*
 * Restarts the app from a SettingsActivity dialog. It fetches the package's launch intent and
 * starts it with clear-top, clear-task and no-history flags, then ends the current process with
 * System.exit(0). Any exception, such as a null launch intent failing at addFlags, is printed and
 * the process keeps running.
 */
package com.torrevo.activities;

import android.content.DialogInterface;
import android.content.Intent;

class RestartAppListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;

    RestartAppListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Intent launchIntent = activity.getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            activity.startActivity(launchIntent);
            System.exit(0); // terminate the process
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
