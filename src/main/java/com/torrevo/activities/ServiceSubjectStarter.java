/*
 * Runnable that starts ServiceQSubject from the HomeActivity it holds, using an explicit intent
 * with no extras.
 */
package com.torrevo.activities;

import android.content.Intent;

import com.torrevo.Service.ServiceQSubject;

class ServiceSubjectStarter implements Runnable {

    final HomeActivity activity;

    ServiceSubjectStarter(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, ServiceQSubject.class);
        activity.startService(intent);
    }
}
