/*
 * A long press on the question paper toggles its back and next buttons together, reading only the
 * next button's visibility to decide; returning true consumes the press so no click follows.
 */
package com.torrevo.activities;

import android.view.View;

class QuestionPaperLongClickListener implements View.OnLongClickListener {
    final QuestionPaperActivity activity;

    QuestionPaperLongClickListener(QuestionPaperActivity questionPaperActivity) {
        this.activity = questionPaperActivity;
    }

    @Override
    public boolean onLongClick(View view) {
        if (activity.nextButton.getVisibility() == View.VISIBLE) {
            activity.backButton.setVisibility(View.GONE);
            activity.nextButton.setVisibility(View.GONE);
        } else {
            activity.backButton.setVisibility(View.VISIBLE);
            activity.nextButton.setVisibility(View.VISIBLE);
        }
        return true;
    }
}
