/*
 * Dialog button handler for the new-question screen that cancels the dialog, which also fires any
 * cancel listener attached to it.
 */
package com.torrevo.activities;

import android.content.DialogInterface;

class NewQuestionCancelListener implements DialogInterface.OnClickListener {
    final QuestionNewActivity activity;

    NewQuestionCancelListener(QuestionNewActivity questionNewActivity) {
        this.activity = questionNewActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
