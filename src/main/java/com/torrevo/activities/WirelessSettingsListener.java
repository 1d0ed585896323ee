/*
 * Snackbar action for QuestionSubjectActivity: dismisses the activity's snackbar, then opens the
 * system wireless settings screen through that activity.
 */
package com.torrevo.activities;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class WirelessSettingsListener implements View.OnClickListener{
	final QuestionSubjectActivity activity;
	WirelessSettingsListener(QuestionSubjectActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.snackbar.dismiss();
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
