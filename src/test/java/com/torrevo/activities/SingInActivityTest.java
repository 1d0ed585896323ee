/*
 * Checks how SingInActivity routes the user. With a network, its sign-in button starts
 * GoogleSignInActivity. With no active network, it shows a "No internet connection" toast and
 * starts nothing. With a Firebase user already signed in, it moves on to HomeActivity by itself.
 * Each test starts signed out with the main looper drained, and night mode is reset afterwards.
 */
package com.torrevo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.torrevo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import androidx.appcompat.app.AppCompatDelegate;

@RunWith(RobolectricTestRunner.class)
public class SingInActivityTest {

    @Before
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
        // Draining the main looper makes any callbacks queued by the sign-out run before the test
        // builds its activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void resetNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void signInButtonOpensGoogleSignInWhenOnline() {
        SingInActivity activity = Robolectric.buildActivity(SingInActivity.class).setup().get();

        activity.findViewById(R.id.sign_in_button).performClick();

        assertEquals(GoogleSignInActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInButtonOfflineShowsNoInternet() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network info set on the shadow ConnectivityManager, the device looks
        // offline to the activity.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SingInActivity activity = Robolectric.buildActivity(SingInActivity.class).setup().get();

        activity.findViewById(R.id.sign_in_button).performClick();

        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // Null means no activity was started at all, so the click stopped at the toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void signedInFirebaseUserGoesOnToHome() {
        // Signing in before the activity is built makes a user current when the activity is
        // created.
        FirebaseAuth.getInstance().signInAnonymously();
        shadowOf(Looper.getMainLooper()).idle();
        SingInActivity activity = Robolectric.buildActivity(SingInActivity.class).setup().get();

        // This advances the main looper's clock by a second, so work the activity posted with a
        // delay runs; a plain idle would run only work that is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
