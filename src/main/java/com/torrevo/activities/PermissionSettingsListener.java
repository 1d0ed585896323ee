package com.torrevo.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * "Setting" button of the storage-permission dialog on the home screen: opens the app's own
 * settings page, where the permission can be granted.
 */
class PermissionSettingsListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    PermissionSettingsListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
