/*
 * Calls logout on HomeActivity only when AppPreferences holds a non-empty user id. With a null or
 * empty id the click does nothing, because TextUtils.isEmpty treats both as empty.
 */
package com.torrevo.activities;

import android.text.TextUtils;
import android.view.View;

import app.core.prefs.AppPreferences;

class HomeNavClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeNavClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(AppPreferences.getUserId(activity.getApplicationContext()))) {
            activity.logout();
        }
    }
}
