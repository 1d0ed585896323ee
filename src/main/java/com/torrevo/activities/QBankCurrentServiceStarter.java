/*
 * Runnable that starts ServiceQBankCurrent from the HomeActivity it holds, using an explicit
 * intent with no extras.
 */
package com.torrevo.activities;

import android.content.Intent;

import com.torrevo.Service.ServiceQBankCurrent;

class QBankCurrentServiceStarter implements Runnable {

    final HomeActivity activity;

    QBankCurrentServiceStarter(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent qBankCurrentIntent = new Intent(activity, ServiceQBankCurrent.class);
        activity.startService(qBankCurrentIntent);
    }
}
