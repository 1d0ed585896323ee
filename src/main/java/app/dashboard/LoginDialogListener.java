/*
 * Handles the login prompt's button. It signs the current user out of Firebase Auth and opens the
 * sign-in screen as a new task with the old task cleared. It then finishes the hosting activity,
 * so Back cannot return to it.
 */
package app.dashboard;

import android.content.DialogInterface;
import android.content.Intent;

import com.torrevo.activities.SingInActivity;
import com.google.firebase.auth.FirebaseAuth;

class LoginDialogListener implements DialogInterface.OnClickListener {
    final DailyQuizFragment fragment;

    LoginDialogListener(DailyQuizFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FirebaseAuth.getInstance().signOut();
        Intent i = new Intent(fragment.getActivity(),SingInActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.startActivity(i);
        fragment.getActivity().finish();
    }
}
