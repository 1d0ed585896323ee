/*
 * Checks that building the main activity starts two background services, the settings one before
 * the exams one.
 */
package com.torrevo.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.torrevo.Service.ServiceExams;
import com.torrevo.Service.ServiceSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class MainActivitySyncTest {

    @Test
    public void appStartFetchesSettingsAndExams() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ShadowApplication app = shadowOf(activity.getApplication());
        // Each getNextStartedService call takes the next service from the queue, so these two
        // lines also check the order: settings first, exams second.
        assertEquals(ServiceSettings.class.getName(), app.getNextStartedService().getComponent().getClassName());
        assertEquals(ServiceExams.class.getName(), app.getNextStartedService().getComponent().getClassName());
    }
}
