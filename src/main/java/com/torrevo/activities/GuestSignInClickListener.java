package com.torrevo.activities;

import android.content.Intent;
import android.view.View;

/**
 * "Start as Guest user" on the sign-in screen: opens the anonymous sign-in.
 */
class GuestSignInClickListener implements View.OnClickListener {
    final SingInActivity activity;

    GuestSignInClickListener(SingInActivity singInActivity) {
        activity = singInActivity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, SignInAnonymousActivity.class));
    }
}
