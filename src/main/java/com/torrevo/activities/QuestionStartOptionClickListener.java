/*
 * Starts a question session from the start-option screen: it reads the subject id and name from
 * the activity's intent, maps the checked radio button to a start-option code and opens
 * QuestionNewActivity with those three extras, then finishes the option screen. The favourite and
 * unread choices first count matching questions through QuestionBankDao and show a toast instead
 * when the count is zero. With no button checked nothing happens.
 */
package com.torrevo.activities;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.store.QuestionBankDao;
import com.torrevo.R;

class QuestionStartOptionClickListener implements View.OnClickListener {

    final QuestionStartOptionActivity activity;

    QuestionStartOptionClickListener(QuestionStartOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.getIntent() != null) {
            // A missing subject_id becomes 0.
            int id = activity.getIntent().getIntExtra("subject_id", 0);
            String subjectName = activity.getIntent().getStringExtra("subject_name");

            // Codes sent per choice: resume 1, random 3, favourite 4, from first 5, unread 6; no
            // branch sends 2.
            if (activity.optionGroup.getCheckedRadioButtonId() == R.id.rdoResume) {
                // The progress bar is shown before the next screen starts, and this screen
                // finishes right after.
                activity.progressBar.setVisibility(View.VISIBLE);
                Intent intent = new Intent(activity, QuestionNewActivity.class);
                intent.putExtra("selected_start_option", 1);
                intent.putExtra("subject_id", id);
                intent.putExtra("subject_name", subjectName);
                activity.startActivity(intent);
                activity.finish();
            } else if (activity.optionGroup.getCheckedRadioButtonId() == R.id.rdoFavourite) {

                long favCount = new QuestionBankDao(activity.context).countBySubject(id, true, false);

                // Opens the session only when at least one favourite exists; otherwise the screen
                // stays open with a toast.
                if (favCount > 0) {
                    activity.progressBar.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(activity, QuestionNewActivity.class);
                    intent.putExtra("subject_id", id);
                    intent.putExtra("selected_start_option", 4);
                    intent.putExtra("subject_name", subjectName);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    Toast.makeText(activity, "You don't have any favourite question yet.", Toast.LENGTH_SHORT).show();
                }
            } else if (activity.optionGroup.getCheckedRadioButtonId() == R.id.rdoRandom) {
                activity.progressBar.setVisibility(View.VISIBLE);
                Intent intent = new Intent(activity, QuestionNewActivity.class);
                intent.putExtra("subject_id", id);
                intent.putExtra("selected_start_option", 3);
                intent.putExtra("subject_name", subjectName);
                activity.startActivity(intent);
                activity.finish();
            } else if (activity.optionGroup.getCheckedRadioButtonId() == R.id.rdoFromFirst) {
                activity.progressBar.setVisibility(View.VISIBLE);
                Intent intent = new Intent(activity, QuestionNewActivity.class);
                intent.putExtra("subject_id", id);
                intent.putExtra("selected_start_option", 5);
                intent.putExtra("subject_name", subjectName);
                activity.startActivity(intent);
                activity.finish();
            } else if (activity.optionGroup.getCheckedRadioButtonId() == R.id.rdoUnread) {

                long unreadCount = new QuestionBankDao(activity.context).countBySubject(id, false, true);

                // Same guard for unread questions: a count of 0 keeps this screen and shows a
                // toast.
                if (unreadCount > 0) {
                    activity.progressBar.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(activity, QuestionNewActivity.class);
                    intent.putExtra("subject_id", id);
                    intent.putExtra("selected_start_option", 6);
                    intent.putExtra("subject_name", subjectName);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    Toast.makeText(activity, "No Unread Question Available.", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }
}
