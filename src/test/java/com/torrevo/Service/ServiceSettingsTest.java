package com.torrevo.Service;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class ServiceSettingsTest {
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void fetchesSettingsForExamAndSavesThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences.setExamType(app, "UPSC");
        server = new StubServer(app, "/google/v2/settings2",
                "{\"AppVersionCode\":7,\"UpdateMessage\":\"Update now\",\"IsAutoFetchQuestion\":true}");

        Robolectric.buildService(ServiceSettings.class, new Intent(app, ServiceSettings.class)).create().startCommand(0, 1);

        assertTrue(server.takeRequest().startsWith("GET /google/v2/settings2?exam=UPSC "));
        assertTrue(StubServer.await(() -> AppPreferences.getAppSettings(app).getAppVersionCode() == 7
                && AppPreferences.getAppSettings(app).isAutoFetchQuestion()));
    }
}
