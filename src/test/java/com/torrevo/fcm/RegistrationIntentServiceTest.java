/*
 * Runs RegistrationIntentService against StubServer. With a token stored under "gcmkey" and a user
 * id and email saved, the service posts them as gcm_id, user_id and email_id and sets
 * "sentTokenToServer" to true. When the upload gets a 404, the flag is cleared, the token is kept
 * and nothing is registered. The server is started before each test and stopped after it.
 */
package com.torrevo.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.torrevo.activities.ArticleTestSupport;
import com.torrevo.model.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.core.prefs.AppPreferences;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RegistrationIntentServiceTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        StubServer.start(0);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Saves the server URL the service will post to, then creates the service and delivers one
     * start command with flags 0 and start id 1.
     */
    private void upload(String server) {
        AppSettings settings = new AppSettings();
        settings.setServer(server);
        AppPreferences.saveSettings(app, settings);
        Robolectric.buildService(RegistrationIntentService.class, new Intent(app, RegistrationIntentService.class))
                .create().startCommand(0, 1);
    }

    @Test
    public void postsStoredTokenWithUserFieldsAndRecordsSuccess() throws Exception {
        prefs.edit().putString("gcmkey", "token-1").commit();
        AppPreferences.setUserId(app, "u42");
        AppPreferences.setUserEmail(app, "a@b.c");

        upload(StubServer.getUrl());

        // The upload completes asynchronously, so ArticleTestSupport.await polls the flag;
        // asserting its result fails the test if the flag never turns true.
        assertTrue(ArticleTestSupport.await(() -> prefs.getBoolean("sentTokenToServer", false)));
        // get(0) is the first form StubServer recorded; each field is checked by its posted name.
        Map<String, String> form = StubServer.getGcmRegistrations().get(0);
        assertEquals("token-1", form.get("gcm_id"));
        assertEquals("u42", form.get("user_id"));
        assertEquals("a@b.c", form.get("email_id"));
    }

    @Test
    public void failedUploadKeepsTokenAndClearsFlag() throws Exception {
        // Presetting the flag to true means the check below sees the service clear it, not just a
        // default false.
        prefs.edit().putString("gcmkey", "token-2").putBoolean("sentTokenToServer", true).commit();

        // A path the replacement does not serve: the upload gets 404.
        upload(StubServer.getUrl() + "/none/");

        // The read uses a default of true, so a missing key does not count as cleared.
        assertTrue(ArticleTestSupport.await(() -> !prefs.getBoolean("sentTokenToServer", true)));
        assertEquals("token-2", prefs.getString("gcmkey", null));
        assertTrue(StubServer.getGcmRegistrations().isEmpty());
    }
}
