package com.torrevo.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torrevo.application.ConnectivityMonitor;
import com.torrevo.common.NetworkUtil;

/**
 * Receives the app's "com.internet.connectivity" broadcast and tells the home screen whether the
 * device is online.
 */
class ConnectivityChangeReceiver extends BroadcastReceiver {
    final HomeActivity activity;

    ConnectivityChangeReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.showConnectivityToast(intent.getBooleanExtra(ConnectivityMonitor.EXTRA_CONNECTED,
                NetworkUtil.isNetworkAvailable(context)));
    }
}
