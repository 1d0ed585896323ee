/*
 * Dialog button listener that finishes the QuestionPaperActivity it was built with, closing that
 * screen.
 */
package com.torrevo.activities;

import android.content.DialogInterface;

class QuestionPaperFinishListener implements DialogInterface.OnClickListener {

    final QuestionPaperActivity activity;

    QuestionPaperFinishListener(QuestionPaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
