/*
 * Firebase auth state listener for the anonymous sign-in screen. When the state reports a current
 * user, it logs the uid and calls navigateToHome on the activity; a signed-out state is only
 * logged.
 */
package com.torrevo.activities;

import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

class SignInAuthStateListener implements FirebaseAuth.AuthStateListener {
    final SignInAnonymousActivity activity;

    SignInAuthStateListener(SignInAnonymousActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
        FirebaseUser user = firebaseAuth.getCurrentUser();
        if (user != null) {
            // User is signed in
            Log.d(SignInAnonymousActivity.TAG, "onAuthStateChanged:signed_in:" + user.getUid());
            // Firebase also calls the listener when it is first added, so a user who is already
            // signed in goes straight home.
            activity.navigateToHome();
        } else {
            // User is signed out
            Log.d(SignInAnonymousActivity.TAG, "onAuthStateChanged:signed_out");
        }
    }


}
