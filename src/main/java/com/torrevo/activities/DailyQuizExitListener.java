/*
 * Dialog button handler that ends the daily quiz screen by finishing the activity, whatever button
 * index it receives.
 */
package com.torrevo.activities;

import android.content.DialogInterface;

class DailyQuizExitListener implements DialogInterface.OnClickListener {
    final QuestionDailyQuizActivity activity;

    DailyQuizExitListener(QuestionDailyQuizActivity questionDailyQuizActivity) {
        this.activity = questionDailyQuizActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
