/*
 * Runnable built with HomeActivity that starts ServiceMockTest and then ServicePaperList, each
 * through an explicit intent with no extras, whenever it is run.
 */
package com.torrevo.activities;

import android.content.Intent;

import com.torrevo.Service.ServiceMockTest;
import com.torrevo.Service.ServicePaperList;

class MockTestServicesStarter implements Runnable {

    final HomeActivity activity;

    MockTestServicesStarter(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent mockTestIntent = new Intent(activity, ServiceMockTest.class);
        activity.startService(mockTestIntent);

        Intent paperIntent = new Intent(activity, ServicePaperList.class);
        activity.startService(paperIntent);
    }
}
