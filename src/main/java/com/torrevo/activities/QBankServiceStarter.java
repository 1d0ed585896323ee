/*
 * Runnable that starts ServiceQBank from the HomeActivity it holds, using an explicit intent with
 * no extras.
 */
package com.torrevo.activities;

import android.content.Intent;

import com.torrevo.Service.ServiceQBank;

class QBankServiceStarter implements Runnable {

    final HomeActivity activity;

    QBankServiceStarter(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent qBankIntent = new Intent(activity, ServiceQBank.class);
        activity.startService(qBankIntent);
    }
}
