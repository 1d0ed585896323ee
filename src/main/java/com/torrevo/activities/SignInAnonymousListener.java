/*
 * Handles the result of an anonymous Firebase sign-in task for a SignInAnonymousActivity: every
 * result is logged, and only a failed one shows a short toast and finishes that activity.
 */
package com.torrevo.activities;

import android.util.Log;
import android.widget.Toast;

// Reports the result of the anonymous sign-in and closes the activity when it failed
class SignInAnonymousListener implements com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.auth.AuthResult> {
    final SignInAnonymousActivity activity;

    SignInAnonymousListener(SignInAnonymousActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<com.google.firebase.auth.AuthResult> task) {
        Log.d(SignInAnonymousActivity.TAG, "signInAnonymously:onComplete:" + task.isSuccessful());

        // A successful task falls through here, so the activity stays open.
        if (!task.isSuccessful()) {
            Log.w(SignInAnonymousActivity.TAG, "signInAnonymously", task.getException());
            Toast.makeText(activity, "Authentication failed.",
                    Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
