/*
 * Click listener that closes the QuestionStartOptionActivity it was built with, without starting
 * any session.
 */
package com.torrevo.activities;

import android.view.View;

class QuestionStartOptionFinishListener implements View.OnClickListener {

    final QuestionStartOptionActivity activity;

    QuestionStartOptionFinishListener(QuestionStartOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
