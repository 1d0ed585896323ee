/*
 * Decides whether to prompt for daily quiz subject preferences. It reads the preferred-subject
 * cursor and the total subject count through SubjectDao. When no subject is preferred but subjects
 * exist, it posts DailyQuizPrefRunnable on the activity's handler.
 */
package com.torrevo.activities;

import android.database.Cursor;
import android.util.Log;

import app.store.SubjectDao;

class DailyQuizCheckRunnable implements Runnable {
    final HomeActivity activity;

    DailyQuizCheckRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SubjectDao subjectDao = new SubjectDao(activity.context);
        Cursor preferenceSubjects = subjectDao.getPreferenceSubjects(true);
        if (preferenceSubjects != null) {
            Log.i(HomeActivity.TAG, "checkAndShowDailyQuizPref: check sub count " + preferenceSubjects.getCount());
        }
        long allSubjectsCount = subjectDao.countSubjects();
        Log.i(HomeActivity.TAG, "checkAndShowDailyQuizPref: all sub count " + allSubjectsCount);
        // A null cursor counts as "do not prompt". For example, 0 preferred with 12 subjects
        // reaches the else branch, while 2 preferred, or 0 subjects in all, only logs.
        if (preferenceSubjects == null || preferenceSubjects.getCount() > 0 || allSubjectsCount <= 0) {
            Log.i(HomeActivity.TAG, "onCreate: no subjects");
        } else {
            // Waits 5000 ms before opening the screen; the posted runnable keeps this object to
            // reach the activity.
            activity.handler.postDelayed(new DailyQuizPrefRunnable(this), 5000);
        }
        // The cursor is closed only after both count checks above have read it.
        if (preferenceSubjects != null) {
            preferenceSubjects.close();
        }
    }
}
