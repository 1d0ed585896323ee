/*
 * Resets the stored font size for question pages; the current page keeps its size until the next
 * page load injects setFontSize.
 */
package com.torrevo.activities;

import android.content.DialogInterface;

import app.core.prefs.AppPreferences;

class NewQuestionResetFontListener implements DialogInterface.OnClickListener {
    final QuestionNewActivity activity;

    NewQuestionResetFontListener(QuestionNewActivity questionNewActivity) {
        this.activity = questionNewActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        AppPreferences.setFontSize(activity.context, false);
    }
}
