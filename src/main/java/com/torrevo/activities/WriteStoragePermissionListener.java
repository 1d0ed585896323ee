/*
 * Allow button of HomeActivity's storage rationale dialog. It re-requests storage permission with
 * code 152, which HomeActivity.onRequestPermissionsResult answers by opening the audio screen on
 * grant.
 */
package com.torrevo.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.util.Log;

import androidx.core.app.ActivityCompat;

class WriteStoragePermissionListener implements DialogInterface.OnClickListener {
	final HomeActivity activity;

	WriteStoragePermissionListener(HomeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Log.i(HomeActivity.TAG, "startAudioActivity: 4");
		ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 152);
	}
}
