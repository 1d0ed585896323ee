/*
 * Refresh button handler for settings. With a network connection, it starts ServiceQBank and
 * ServiceQBankCurrent, disables the activity's refresh button and shows a toast. When offline, it
 * only shows a toast and the button stays enabled.
 */
package com.torrevo.activities;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.torrevo.Service.ServiceQBank;
import com.torrevo.Service.ServiceQBankCurrent;
import com.torrevo.common.NetworkUtil;

class SettingsUpdateClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsUpdateClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtil.isNetworkAvailable(activity.appContext)) {
            Intent qBankIntent = new Intent(activity.appContext, ServiceQBank.class);
            activity.startService(qBankIntent);
            Intent qBankCurrentIntent = new Intent(activity.appContext, ServiceQBankCurrent.class);
            activity.startService(qBankCurrentIntent);
            // Disabled so that a second tap cannot start both services again.
            activity.refreshButton.setEnabled(false);
            Toast.makeText(activity.appContext, "Update service started..", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.appContext, "No internet connection!", Toast.LENGTH_SHORT).show();

        }
    }
}
