/*
 * Drives the guest path under Robolectric: a click on the guest button in SingInActivity must
 * start SignInAnonymousActivity, and that activity, built from the captured intent, must leave a
 * Firebase user signed in, start AddExamActivity and finish itself. After each test the default
 * night mode goes back to following the system, because it is process-wide state that would
 * otherwise carry into the next test.
 */
package com.torrevo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.auth.FirebaseAuth;
import com.torrevo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInAnonymousActivityTest {

    @After
    public void resetNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void guestButtonSignsInAnonymouslyAndGoesOnToExamChoice() {
        // Signing out first means the sign-in screen starts with no current user; a leftover user
        // would send it on to HomeActivity instead.
        FirebaseAuth.getInstance().signOut();
        SingInActivity signIn = Robolectric.buildActivity(SingInActivity.class).setup().get();
        signIn.findViewById(R.id.guest_sign_in_button).performClick();
        android.content.Intent guest = shadowOf(signIn).getNextStartedActivity();
        assertEquals(SignInAnonymousActivity.class.getName(), guest.getComponent().getClassName());
        signIn.finish();

        // Building from the captured intent passes along whatever the sign-in screen put on it.
        SignInAnonymousActivity activity = Robolectric.buildActivity(SignInAnonymousActivity.class, guest).setup().get();
        // Draining the main looper runs the queued work, so the anonymous sign-in's callbacks have
        // run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(AddExamActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
