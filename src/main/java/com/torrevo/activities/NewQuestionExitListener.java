/*
 * Dialog button handler that finishes the new-question activity, closing the screen regardless of
 * the button index it gets.
 */
package com.torrevo.activities;

import android.content.DialogInterface;

class NewQuestionExitListener implements DialogInterface.OnClickListener {
    final QuestionNewActivity activity;

    NewQuestionExitListener(QuestionNewActivity questionNewActivity) {
        this.activity = questionNewActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
