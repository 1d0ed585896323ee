/*
 * Starts RegistrationIntentService to send the messaging token, but only when the default shared
 * preferences hold no true "sentTokenToServer" flag and a user id is stored. It also stores those
 * default preferences in the activity's preferences field.
 */
package com.torrevo.activities;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.core.prefs.AppPreferences;

import com.torrevo.fcm.RegistrationIntentService;

class TokenRegistrationRunnable implements Runnable {
    final HomeActivity activity;

    TokenRegistrationRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.preferences = PreferenceManager.getDefaultSharedPreferences(activity.context);
        boolean sentToken = activity.preferences.getBoolean("sentTokenToServer", false);
        // The flag defaults to false, so a fresh install registers once a user id exists, while an
        // empty user id skips registration.
        if (!sentToken && !TextUtils.isEmpty(AppPreferences.getUserId(activity.context))) {
            activity.startService(new Intent(activity, RegistrationIntentService.class));
        }
    }

}
