/*
 * Button handler that only dismisses its dialog; dismiss, unlike cancel, does not fire the
 * dialog's cancel listener.
 */
package com.torrevo.activities;

import android.content.DialogInterface;

class DailyQuizCloseDialogListener implements DialogInterface.OnClickListener {
    final QuestionDailyQuizActivity activity;

    DailyQuizCloseDialogListener(QuestionDailyQuizActivity questionDailyQuizActivity) {
        this.activity = questionDailyQuizActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
