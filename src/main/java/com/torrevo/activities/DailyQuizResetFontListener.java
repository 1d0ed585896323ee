/*
 * Resets the stored font size through AppPreferences; the page already shown keeps its size until
 * the web view client injects setFontSize again on the next page load.
 */
package com.torrevo.activities;

import android.content.DialogInterface;

import app.core.prefs.AppPreferences;

class DailyQuizResetFontListener implements DialogInterface.OnClickListener {
    final QuestionDailyQuizActivity activity;

    DailyQuizResetFontListener(QuestionDailyQuizActivity questionDailyQuizActivity) {
        this.activity = questionDailyQuizActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        AppPreferences.setFontSize(activity.context, false);
    }
}
