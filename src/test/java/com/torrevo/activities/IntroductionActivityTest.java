/*
 * Checks the introduction slider end to end: the first slide's title is shown, five taps on the
 * next control reach the sixth and last slide without leaving, and one more tap starts the sign-in
 * screen on a cleared task and finishes the introduction.
 */
package com.torrevo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.torrevo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroductionActivityTest {

    @Test
    public void sixSlidesThenSignIn() {
        IntroductionActivity activity = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
        // Idling the main looper runs posted work, so the slide title is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Easy Sign up", ((TextView) activity.findViewById(R.id.stub_slide_title)).getText().toString());

        // Slides are numbered from 1, so this loop taps five times, moving from slide 1 to slide
        // 6.
        for (int slide = 1; slide < 6; slide++) {
            activity.findViewById(R.id.stub_intro_next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Video", ((TextView) activity.findViewById(R.id.stub_slide_title)).getText().toString());
        // On the last slide nothing has been launched yet; the peek leaves the queue untouched for
        // the later read.
        assertNull(shadowOf(activity).peekNextStartedActivity());

        activity.findViewById(R.id.stub_intro_next).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingInActivity.class.getName(), next.getComponent().getClassName());
        // The clear-task flag means going back cannot return to the introduction.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
    }
}
