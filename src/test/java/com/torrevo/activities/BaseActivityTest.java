/*
 * Checks that starting BaseActivity fetches remote config and merges the result into the
 * AppSettings that AppPreferences stores. Each test sets what the fetch returns, or makes it fail,
 * then builds the activity. It idles the main looper so the fetch callback runs before settings
 * are read back.
 */
package com.torrevo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.torrevo.model.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Fetched values and the failure are set through static calls, so they must be reset after
     * every test or a later test would see them.
     */
    @After
    public void clearFetchedValues() {
        FirebaseRemoteConfig.setFetchedValue("Server", null);
        FirebaseRemoteConfig.setFetchedValue("StudyBanner", null);
        FirebaseRemoteConfig.setFetchFailure(null);
    }

    @Test
    public void fetchedSettingsAndDefaultsAreSaved() {
        FirebaseRemoteConfig.setFetchedValue("Server", "http://127.0.0.1:8123");
        FirebaseRemoteConfig.setFetchedValue("StudyBanner", "true");

        Robolectric.buildActivity(BaseActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        AppSettings settings = AppPreferences.getAppSettings(RuntimeEnvironment.getApplication());
        assertEquals("http://127.0.0.1:8123", settings.getServer());
        assertTrue(settings.isStudyBanner());
        // Keys that were not fetched take their defaults: no update banner, old versions allowed
        // and version code 1.
        assertFalse(settings.isUpdateBanner());
        assertTrue(settings.isAllowOldVersion());
        assertEquals(1, settings.getAppVersionCode());
    }

    @Test
    public void failedFetchKeepsSavedSettings() {
        AppSettings saved = new AppSettings();
        saved.setServer("http://127.0.0.1:9000");
        AppPreferences.saveSettings(RuntimeEnvironment.getApplication(), saved);
        // With the fetch failing, the server saved just above must still be the one read back.
        FirebaseRemoteConfig.setFetchFailure(new Exception("offline"));

        Robolectric.buildActivity(BaseActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("http://127.0.0.1:9000", AppPreferences.getAppSettings(RuntimeEnvironment.getApplication()).getServer());
    }
}
