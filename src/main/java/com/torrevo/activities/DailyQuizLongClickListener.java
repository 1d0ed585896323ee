/*
 * Long-pressing in the daily quiz toggles the back and next buttons together. When next is
 * visible, both are hidden; otherwise both are shown. Returning true consumes the press.
 */
package com.torrevo.activities;

import android.view.View;

class DailyQuizLongClickListener implements View.OnLongClickListener {
    final QuestionDailyQuizActivity activity;
    DailyQuizLongClickListener(QuestionDailyQuizActivity activity) {this.activity = activity;}

    @Override
    public boolean onLongClick(View v) {
        // Only next's visibility is tested, so both buttons end in the same state even if they
        // differed before.
        if (activity.nextButton.getVisibility() == View.VISIBLE) {
            activity.backButton.setVisibility(View.GONE);
            activity.nextButton.setVisibility(View.GONE);
        }
        else {
            activity.backButton.setVisibility(View.VISIBLE);
            activity.nextButton.setVisibility(View.VISIBLE);
        }
        return true;
    }
}
