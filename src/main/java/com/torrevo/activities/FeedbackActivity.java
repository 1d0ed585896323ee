package com.torrevo.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import com.torrevo.R;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Feedback screen. feedbackRef points at the "feedback" node, and the submit listener receives
 * this activity and the text field.
 */
public class FeedbackActivity extends androidx.appcompat.app.o {

    com.google.firebase.database.f_2 feedbackRef;
    com.google.firebase.auth.p currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        s().f(true);
        s().d(true);
        s().b("Feedback");
        feedbackRef = com.google.firebase.database.i_2.a().a("feedback");
        currentUser = FirebaseAuth.getInstance().a();
        EditText editFeedback = findViewById(R.id.editFeedback);
        Button btnSubmit = findViewById(R.id.btnSubmit);

        btnSubmit.setOnClickListener(new FeedbackSubmitListener(this, editFeedback));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up finishes the screen but still falls through to the default handling.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
