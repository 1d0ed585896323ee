/*
 * Retry handler for the question-subject list: with a network available it starts ServiceQSubject
 * and then ServiceQBank, otherwise it shows a toast and starts nothing.
 */
package com.torrevo.activities;

import android.content.Intent;
import android.widget.Toast;

import com.torrevo.Service.ServiceQBank;
import com.torrevo.Service.ServiceQSubject;
import com.torrevo.common.NetworkUtil;
import com.torrevo.widget.WidgetCustomRecyclerView;

class QuestionSubjectRefreshListener implements WidgetCustomRecyclerView.OnRetryClickListener {

    final QuestionSubjectActivity activity;

    QuestionSubjectRefreshListener(QuestionSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        // Connectivity is checked with the activity's stored context.
        if (NetworkUtil.isNetworkAvailable(activity.context)) {
            Intent subjectIntent = new Intent(activity, ServiceQSubject.class);
            activity.startService(subjectIntent);
            Intent qbankIntent = new Intent(activity, ServiceQBank.class);
            activity.startService(qbankIntent);
        } else {
            Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }
}
