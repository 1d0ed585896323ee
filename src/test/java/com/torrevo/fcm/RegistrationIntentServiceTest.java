package com.torrevo.fcm;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.torrevo.Service.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class RegistrationIntentServiceTest {
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void postsStoredTokenWithUserFieldsAndRecordsSuccess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putString("gcmkey", "token-1").commit();
        AppPreferences.setUserId(app, "u42");
        AppPreferences.setUserEmail(app, "a@b.c");
        server = new StubServer(app, "/google/v2/gcm", "{\"statusCode\":true}");

        Robolectric.buildService(RegistrationIntentService.class, new Intent(app, RegistrationIntentService.class))
                .create().startCommand(0, 1);

        String request = server.takeRequest();
        assertTrue(request, request.startsWith("POST /google/v2/gcm "));
        assertTrue(request, request.contains("gcm_id=token-1") && request.contains("user_id=u42")
                && request.contains("email_id=a%40b.c"));
        assertTrue(StubServer.await(() -> prefs.getBoolean("sentTokenToServer", false)));
    }

    @Test
    public void failedUploadClearsTokenAndFlag() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putString("gcmkey", "token-2").putBoolean("sentTokenToServer", true).commit();
        server = new StubServer(app, "/google/v2/gcm", "{\"statusCode\":false}");

        Robolectric.buildService(RegistrationIntentService.class, new Intent(app, RegistrationIntentService.class))
                .create().startCommand(0, 1);

        assertTrue(StubServer.await(() -> !prefs.getBoolean("sentTokenToServer", true)
                && prefs.getString("gcmkey", null).isEmpty()));
    }
}
