/*
 * A dialog button handler that only dismisses its dialog. It keeps the QuestionPaperActivity it
 * was given but does not use it in onClick.
 */
package com.torrevo.activities;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final QuestionPaperActivity activity;

    DialogDismissListener(QuestionPaperActivity questionPaperActivity) {
        this.activity = questionPaperActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
