/*
 * Dialog button listener that cancels the dialog it belongs to, so the QuestionPaperActivity stays
 * open.
 */
package com.torrevo.activities;

import android.content.DialogInterface;

class QuestionPaperCancelListener implements DialogInterface.OnClickListener {

    final QuestionPaperActivity activity;

    QuestionPaperCancelListener(QuestionPaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
