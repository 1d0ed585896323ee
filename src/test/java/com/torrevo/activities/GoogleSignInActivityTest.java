/*
 * Drives GoogleSignInActivity through the account picker it starts on launch with request code
 * 9001. Each test feeds a result back through the shadow activity. On success the account is
 * stored in AppPreferences, Firebase is signed in with the account's ID token, and AddExamActivity
 * opens. A cancel, or a result with no account, shows a toast and finishes after a delay. signOut
 * before each test keeps a Firebase user from an earlier test out of the current-user check.
 */
package com.torrevo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.core.prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class GoogleSignInActivityTest {

    @Before
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void accountResultIsStoredSignsInToFirebaseAndOpensExamChoice() throws Exception {
        // The JSON holds the account fields that the later checks compare. tokenId comes from the
        // FeedbackActivityTest helper, so its claims carry the same email and name that Firebase
        // reports for the current user.
        JSONObject json = new JSONObject()
                .put("id", "1094").put("email", "asha@example.com").put("displayName", "Asha Patil")
                .put("photoUrl", "https://example.com/asha.png")
                .put("tokenId", FeedbackActivityTest.idToken("1094", "asha@example.com", "Asha Patil"))
                .put("expirationTime", "4102444800").put("obfuscatedIdentifier", "x").put("grantedScopes", new JSONArray());
        Intent data = new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa(json.toString()));
        GoogleSignInActivity activity = Robolectric.buildActivity(GoogleSignInActivity.class).setup().get();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // receiveResult below answers this same request, so the result is routed to the picker's
        // handler.
        assertEquals(9001, picker.requestCode);

        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, data);
        // Idling runs the sign-in task callbacks before the preferences and the Firebase user are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Context context = RuntimeEnvironment.getApplication();
        assertEquals("1094", AppPreferences.getUserId(context));
        // GOOGLE is the login method recorded for this path.
        assertEquals("GOOGLE", AppPreferences.getLoginBy(context));
        assertEquals("asha@example.com", AppPreferences.getUserEmail(context));
        assertEquals("Asha Patil", AppPreferences.getUserName(context));
        assertEquals("https://example.com/asha.png", AppPreferences.getUserImage(context));
        assertEquals("asha@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddExamActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelToastsAndFinishes() {
        GoogleSignInActivity activity = Robolectric.buildActivity(GoogleSignInActivity.class).setup().get();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();

        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);

        assertEquals("Unable to signup with Google.", ShadowToast.getTextOfLatestToast());
        // The finish is delayed: the activity is still open right after the toast and has finished
        // within 300 ms of looper time.
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(activity.isFinishing());
        // A cancelled sign-in stores no user id, which reads back as the empty string.
        assertEquals("", AppPreferences.getUserId(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void accountErrorToastsAndFinishes() {
        GoogleSignInActivity activity = Robolectric.buildActivity(GoogleSignInActivity.class).setup().get();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();

        // OK with no account in the result: the account task fails with an API error.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent());

        // Both failure paths show the same toast and finish after the same delay.
        assertEquals("Unable to signup with Google.", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(activity.isFinishing());
    }
}
