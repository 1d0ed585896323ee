/*
 * Checks the splash activity: it shows a progress bar, schedules jobs tagged "daily_quiz" and
 * "start_app", and after a delay of about two seconds opens either the introduction (no stored
 * user) or home (stored user id) on a cleared task.
 */
package com.torrevo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evernote.android.job.JobManager;
import com.torrevo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.core.prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void newUserSeesIntroductionAfterTwoSecondsAndDailyJobsAreScheduled() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        // Both job tags already have requests right after setup, before any looper time has
        // passed.
        assertFalse(JobManager.instance().getAllJobRequestsForTag("daily_quiz").isEmpty());
        assertFalse(JobManager.instance().getAllJobRequestsForTag("start_app").isEmpty());
        // At 1900 ms the delay has not yet run out, so nothing has been launched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // Another 200 ms brings the total to 2100 ms, past the delay, so the introduction is
        // started and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntroductionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedUserGoesToHome() {
        // A stored user id is what sends startup to home instead of the introduction.
        AppPreferences.setUserId(RuntimeEnvironment.getApplication(), "g-42");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Exactly 2000 ms of looper time is enough for the delayed navigation to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
