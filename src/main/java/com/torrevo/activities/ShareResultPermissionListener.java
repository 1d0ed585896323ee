/*
 * Dialog button handler for QuizResultActivity. It logs with the activity's tag and asks for
 * storage permission under request code 10, so the answer reaches that activity's
 * onRequestPermissionsResult with code 10.
 */
package com.torrevo.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.util.Log;

import androidx.core.app.ActivityCompat;

class ShareResultPermissionListener implements DialogInterface.OnClickListener {
	final QuizResultActivity activity;
	ShareResultPermissionListener(QuizResultActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		Log.i(activity.tag, "shareResult: 4");
		ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
	}
}
