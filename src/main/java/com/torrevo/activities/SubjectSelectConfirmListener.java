/*
 * Confirms the daily quiz subject choice. It requires at least three checked subjects, then saves
 * every subject in the adapter, checked or not. It marks subjects as saved in AppPreferences and
 * closes the screen. If DailyQuizDao holds no quiz of type 2, it first starts ServiceQuizGenerator
 * for that type.
 */
package com.torrevo.activities;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.torrevo.Service.ServiceQuizGenerator;

import app.core.prefs.AppPreferences;
import app.store.DailyQuizDao;
import app.store.SubjectDao;

class SubjectSelectConfirmListener implements View.OnClickListener {
    final DailyQuizSubjectPreference activity;

    SubjectSelectConfirmListener(DailyQuizSubjectPreference dailyQuizSubjectPreference) {
        this.activity = dailyQuizSubjectPreference;
    }

    @Override
    public void onClick(View view) {
        int i = 0;
        int checkedCount = 0;
        for (int j = 0; j < activity.subjectAdapter.getItemCount(); j++) {
            // Only a value of exactly 1 counts as checked; with five subjects and two of them
            // checked, the toast shows and nothing is saved.
            if (activity.subjectAdapter.getSubject(j).getIsChecked() == 1) {
                checkedCount++;
            }
        }
        if (checkedCount < 3) {
            Toast.makeText(activity, "Select at least three (3) subjects.", Toast.LENGTH_SHORT).show();
            return;
        }
        SubjectDao subjectDao = new SubjectDao(activity.context);
        // Saves every row, unchecked ones included.
        while (i < activity.subjectAdapter.getItemCount()) {
            subjectDao.saveSubject(activity.subjectAdapter.getSubject(i));
            i++;
        }
        AppPreferences.setSubjectsSaved(activity.context, true);
        long countByQuizType = new DailyQuizDao(activity.context).countByQuizType(2);
        // A count of zero or less starts generation; an existing type-2 quiz skips it.
        if (countByQuizType <= 0) {
            Intent intent = new Intent(activity, ServiceQuizGenerator.class);
            intent.putExtra("quiz_types", 2);
            activity.startService(intent);
        }
        activity.finish();
    }
}
