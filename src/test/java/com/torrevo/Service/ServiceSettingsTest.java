/*
 * Checks that the settings service, started once under Robolectric, fetches the settings for the
 * stored exam type from the stub server and saves them into preferences. The test writes per-exam
 * settings to a temporary JSON file and passes its path to the stub through a system property. It
 * then starts the stub and points the saved settings at the stub's URL. Teardown stops the stub
 * and clears the property so no later test inherits them.
 */
package com.torrevo.Service;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.torrevo.activities.ArticleTestSupport;
import com.torrevo.model.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.core.prefs.AppPreferences;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceSettingsTest {

    @After
    public void tearDown() {
        StubServer.stop();
        System.clearProperty("stubs.data");
    }

    @Test
    public void fetchesSettingsForExamAndSavesThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences.setExamType(app, "UPSC");
        // The replacement answers settings2 with the settings of the exam the request names.
        File file = File.createTempFile("server-data", ".json");
        Files.write(file.toPath(), ("{\"settings\":{\"default\":{\"AppVersionCode\":1},"
                + "\"UPSC\":{\"AppVersionCode\":7,\"UpdateMessage\":\"Update now\",\"IsAutoFetchQuestion\":true}}}")
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubs.data", file.getPath());
        // Port 0 lets the system choose a free port, so the URL can only be read back after start.
        StubServer.start(0);
        AppSettings settings = new AppSettings();
        settings.setServer(StubServer.getUrl());
        AppPreferences.saveSettings(app, settings);

        Robolectric.buildService(ServiceSettings.class, new Intent(app, ServiceSettings.class)).create().startCommand(0, 1);

        // await polls because the reply lands off the main thread; version 7 and auto-fetch true
        // exist only under UPSC, while default has version 1, so passing proves the exam type
        // chose the entry.
        assertTrue(ArticleTestSupport.await(() -> AppPreferences.getAppSettings(app).getAppVersionCode() == 7
                && AppPreferences.getAppSettings(app).isAutoFetchQuestion()));
    }
}
