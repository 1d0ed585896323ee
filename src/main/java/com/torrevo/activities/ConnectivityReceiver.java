package com.torrevo.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torrevo.application.ConnectivityMonitor;
import com.torrevo.common.NetworkUtil;

/**
 * Receives the app's "com.internet.connectivity" broadcast and passes the new state to the screen
 * that registered it: the subject list updates its snackbar, the article list shows its toast.
 */
class ConnectivityReceiver extends BroadcastReceiver {
    final QuestionSubjectActivity subjectActivity;
    final ArticleListActivity articleActivity;

    ConnectivityReceiver(QuestionSubjectActivity activity) {
        this.subjectActivity = activity;
        this.articleActivity = null;
    }

    ConnectivityReceiver(ArticleListActivity activity) {
        this.subjectActivity = null;
        this.articleActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = intent.getBooleanExtra(ConnectivityMonitor.EXTRA_CONNECTED,
                NetworkUtil.isNetworkAvailable(context));
        if (subjectActivity != null) subjectActivity.updateConnectionSnackbar(connected);
        if (articleActivity != null) articleActivity.showConnectivityToast(connected);
    }
}
