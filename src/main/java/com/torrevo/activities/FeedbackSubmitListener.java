/*
 * Sends the feedback typed into input to activity.feedbackRef as a new Firebase child. The child
 * carries the user's email, display name, messaging token and the time in milliseconds. The user
 * is then thanked and the screen closes.
 */
package com.torrevo.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torrevo.model.Feedback;
import com.google.firebase.iid.FirebaseInstanceId;

class FeedbackSubmitListener implements View.OnClickListener {
    final FeedbackActivity activity;
    final EditText input;

    FeedbackSubmitListener(FeedbackActivity feedbackActivity, EditText editText) {
        this.activity = feedbackActivity;
        this.input = editText;
    }

    @Override
    public void onClick(View view) {
        // Without a database reference or a signed-in user, nothing is sent and the screen stays
        // open.
        if (activity.feedbackRef == null || activity.currentUser == null) {
            Toast.makeText(activity, "Error, try again later.", Toast.LENGTH_SHORT).show();
            return;
        }
        Feedback feedback = new Feedback();
        feedback.setEmail(activity.currentUser.getEmail());
        feedback.setName(activity.currentUser.getDisplayName());
        if (FirebaseInstanceId.getInstance() != null) {
            feedback.setFcmId(FirebaseInstanceId.getInstance().getToken());
        }
        feedback.setfDate(String.valueOf(System.currentTimeMillis()));
        // The text is sent exactly as typed, whether or not it is empty.
        feedback.setFeedback(input.getText().toString());
        // push() creates a new unique child key; the write is not awaited, so the screen finishes
        // before it completes.
        activity.feedbackRef.push().setValue(feedback);
        Toast.makeText(activity, "Thank you.", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
