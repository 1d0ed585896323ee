/*
 * Shows a feedback form: onCreate points feedbackRef at the "feedback" node of the Firebase
 * Realtime Database, reads the current Firebase user, and hands the text box to
 * FeedbackSubmitListener on the submit button.
 */
package com.torrevo.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import com.torrevo.R;
import com.google.firebase.auth.FirebaseAuth;

public class FeedbackActivity extends androidx.appcompat.app.AppCompatActivity {

    com.google.firebase.database.DatabaseReference feedbackRef;
    com.google.firebase.auth.FirebaseUser currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Feedback");
        feedbackRef = com.google.firebase.database.FirebaseDatabase.getInstance().getReference("feedback");
        // getCurrentUser returns null when nobody is signed in, so currentUser may be null.
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        EditText editFeedback = findViewById(R.id.editFeedback);
        Button btnSubmit = findViewById(R.id.btnSubmit);

        btnSubmit.setOnClickListener(new FeedbackSubmitListener(this, editFeedback));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home arrow finishes the screen and then still falls through to super.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
