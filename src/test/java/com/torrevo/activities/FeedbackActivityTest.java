/*
 * Checks that FeedbackActivity pushes a signed-in user's feedback to the Firebase Realtime
 * Database and refuses when nobody is signed in. The idToken helper builds the Google ID token
 * used to sign in here; GoogleSignInActivityTest uses it too. signOut runs before each test so the
 * no-user case does not depend on test order. After a submit, a child listener on the feedback
 * node collects the pushed entries. The last entry is then compared with the user's email, name
 * and text.
 */
package com.torrevo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.torrevo.R;
import com.torrevo.model.Feedback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /**
     * The token has three dot-joined parts: a header naming alg none, a claims object with sub,
     * email and name, and the literal sig. Both JSON parts are Base64 URL-safe without padding or
     * wrapping, the form JWT segments take. The arguments are pasted into the JSON as they are, so
     * they must not contain quotes.
     */
    static String idToken(String sub, String email, String name) {
        int flags = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
        String claims = "{\"sub\":\"" + sub + "\",\"email\":\"" + email + "\",\"name\":\"" + name + "\"}";
        return Base64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8), flags) + "."
                + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8), flags) + ".sig";
    }

    @Before
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
        // Idling runs anything the sign-out posted to the main looper before the activity is
        // built.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signedInUserFeedbackIsPushedUnderFeedbackNode() {
        FirebaseAuth.getInstance().signInWithCredential(
                GoogleAuthProvider.getCredential(idToken("g-1", "asha@example.com", "Asha Patil"), null));
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.editFeedback)).setText("More Marathi questions please");

        activity.findViewById(R.id.btnSubmit).performClick();

        assertEquals("Thank you.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        final List<Feedback> pushed = new ArrayList<>();
        // The listener is attached only after the submit; onChildAdded still fires for each child
        // already under the node, so the pushed entry is collected once the looper idles.
        FirebaseDatabase.getInstance().getReference("feedback").addChildEventListener(new ChildEventListener() {
            @Override public void onChildAdded(DataSnapshot s, String previous) { pushed.add(s.getValue(Feedback.class)); }
            @Override public void onChildChanged(DataSnapshot s, String previous) { }
            @Override public void onChildRemoved(DataSnapshot s) { }
            @Override public void onChildMoved(DataSnapshot s, String previous) { }
            @Override public void onCancelled(DatabaseError error) { }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The last entry is taken because the node is not cleared, and entries pushed earlier in
        // the run may still be there.
        Feedback last = pushed.get(pushed.size() - 1);
        assertEquals("asha@example.com", last.getEmail());
        assertEquals("Asha Patil", last.getName());
        assertEquals("More Marathi questions please", last.getFeedback());
        // fDate is a numeric string; parsing it as a long and requiring it to be positive shows a
        // time was recorded.
        assertTrue(Long.parseLong(last.getfDate()) > 0);
    }

    @Test
    public void withoutSignedInUserShowsError() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        activity.findViewById(R.id.btnSubmit).performClick();

        assertEquals("Error, try again later.", ShadowToast.getTextOfLatestToast());
        // The error path leaves the activity open, unlike a successful submit, which finishes it.
        assertFalse(activity.isFinishing());
    }
}
