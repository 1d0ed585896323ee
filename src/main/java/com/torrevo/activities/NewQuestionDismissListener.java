/*
 * Dialog button handler that dismisses the dialog without firing its cancel listener and leaves
 * the new-question screen open.
 */
package com.torrevo.activities;

import android.content.DialogInterface;

class NewQuestionDismissListener implements DialogInterface.OnClickListener {
    final QuestionNewActivity activity;

    NewQuestionDismissListener(QuestionNewActivity questionNewActivity) {
        this.activity = questionNewActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
