/*
 * Opens the Google sign-in screen when the view is tapped, but only while a network is available;
 * offline it shows a short toast instead.
 */
package com.torrevo.activities;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.torrevo.common.NetworkUtil;

class GoogleSignInClickListener implements View.OnClickListener {
    final SingInActivity activity;

    GoogleSignInClickListener(SingInActivity singInActivity) {

        activity = singInActivity;
    }

    @Override
    public void onClick(View v) {
        // Checked on every tap, so connectivity regained after the screen opened is picked up at
        // once.
        if (NetworkUtil.isNetworkAvailable(activity.context)) {
            activity.startActivity(new Intent(activity, GoogleSignInActivity.class));
        }
        else{
            Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }
}
