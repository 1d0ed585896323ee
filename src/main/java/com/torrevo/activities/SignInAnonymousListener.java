package com.torrevo.activities;

import android.util.Log;
import android.widget.Toast;

// Reports the result of the anonymous sign-in and closes the activity when it failed
class SignInAnonymousListener implements c.c.b.a.h.c_2<com.google.firebase.auth.c_2> {
    final SignInAnonymousActivity activity;

    SignInAnonymousListener(SignInAnonymousActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.c.b.a.h.h_2<com.google.firebase.auth.c_2> task) {
        Log.d(SignInAnonymousActivity.TAG, "signInAnonymously:onComplete:" + task.e());

        // A failed sign-in shows a toast and closes the activity. On success this listener does
        // nothing beyond logging.
        if (!task.e()) {
            Log.w(SignInAnonymousActivity.TAG, "signInAnonymously", task.a());
            Toast.makeText(activity, "Authentication failed.",
                    Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
