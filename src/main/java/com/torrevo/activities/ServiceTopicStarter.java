/*
 * Runnable that starts ServiceTopic from the HomeActivity it holds, using an explicit intent with
 * no extras.
 */
package com.torrevo.activities;

import android.content.Intent;

import com.torrevo.Service.ServiceTopic;

class ServiceTopicStarter implements Runnable {

    final HomeActivity activity;

    ServiceTopicStarter(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, ServiceTopic.class);
        activity.startService(intent);
    }
}
