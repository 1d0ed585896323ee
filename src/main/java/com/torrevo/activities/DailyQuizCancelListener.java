/*
 * Dialog button handler for the daily quiz screen that cancels the dialog, which, unlike dismiss,
 * also fires any cancel listener set on it.
 */
package com.torrevo.activities;

import android.content.DialogInterface;

class DailyQuizCancelListener implements DialogInterface.OnClickListener {
    final QuestionDailyQuizActivity activity;

    DailyQuizCancelListener(QuestionDailyQuizActivity questionDailyQuizActivity) {
        this.activity = questionDailyQuizActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
