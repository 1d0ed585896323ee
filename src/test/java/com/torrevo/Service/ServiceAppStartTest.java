/*
 * Starts ServiceAppStart once and checks that it opens MainActivity as a new task and then stops
 * itself.
 */
package com.torrevo.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torrevo.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceAppStartTest {

    @Test
    public void opensTheAppAtMainActivityAndStops() {
        // Flags 0 and start id 1 mirror a single startService call.
        ServiceAppStart service = Robolectric.buildService(ServiceAppStart.class).create().startCommand(0, 1).get();

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // isStoppedBySelf is true only if the service called stopSelf while handling the command.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
