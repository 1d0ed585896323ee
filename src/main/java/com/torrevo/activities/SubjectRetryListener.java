/*
 * When the subject list's retry is pressed, starts ServiceQSubject again from the subject
 * preference screen; startService on a running service just delivers a new start command.
 */
package com.torrevo.activities;

import android.content.Intent;
import android.util.Log;

import com.torrevo.Service.ServiceQSubject;
import com.torrevo.widget.WidgetCustomRecyclerView;

class SubjectRetryListener implements WidgetCustomRecyclerView.OnRetryClickListener {
    final DailyQuizSubjectPreference activity;

    SubjectRetryListener(DailyQuizSubjectPreference dailyQuizSubjectPreference) {
        this.activity = dailyQuizSubjectPreference;
    }

    @Override
    public void onRetry() {
        Log.i(DailyQuizSubjectPreference.TAG, "onRetryClick: ");
        activity.startService(new Intent(activity, ServiceQSubject.class));
    }
}
