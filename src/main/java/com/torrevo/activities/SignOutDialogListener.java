/*
 * Dialog button handler on the paper list screen. It signs the current user out of Firebase and
 * opens SingInActivity in a new task with the old task cleared. It then finishes the paper list.
 * The which argument is not checked, so any button wired to this listener signs out.
 */
package com.torrevo.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;

class SignOutDialogListener implements DialogInterface.OnClickListener {
    final PaperListActivity activity;

    SignOutDialogListener(PaperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        firebaseAuth.signOut();
        Intent intent = new Intent(activity, SingInActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
