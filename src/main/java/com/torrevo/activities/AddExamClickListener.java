/*
 * Handles a tap on the add-exam screen by storing "MPSC" as the exam type in app preferences and
 * then opening the language picker over it.
 */
package com.torrevo.activities;

import android.content.Intent;
import android.view.View;

import app.core.prefs.AppPreferences;

class AddExamClickListener implements View.OnClickListener {
    final AddExamActivity activity;
    AddExamClickListener(AddExamActivity activity) {this.activity = activity;}

    @Override
    public void onClick(View v) {
        AppPreferences.setExamType(activity.context, "MPSC");
        activity.startActivity(new Intent(activity, LanguageActivity.class));
    }
}
