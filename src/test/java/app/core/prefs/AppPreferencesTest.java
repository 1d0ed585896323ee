/*
 * Checks under Robolectric that values written through the AppPreferences setters are read back by
 * the matching getters, using the application context for every call. The settings object is
 * stored whole, and its server value must survive the round trip.
 */
package app.core.prefs;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.torrevo.model.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void valuesWrittenByScreensAreReadBack() {
        // Written as AddExamClickListener, LanguageSaveListener, GoogleSignInActivity and
        // SettingsFetchCallback write them.
        AppPreferences.setExamType(context, "UPSC");
        AppPreferences.setLanguage(context, "Marathi");
        AppPreferences.setUserEmail(context, "user@example.com");
        AppSettings settings = new AppSettings();
        settings.setServer("http://127.0.0.1:8080/");
        // Only the server string is compared after reading the settings back, not the object
        // itself, so the check holds whether or not the same instance is returned.
        AppPreferences.saveSettings(context, settings);

        assertEquals("UPSC", AppPreferences.getExam(context));
        assertEquals("Marathi", AppPreferences.getLanguage(context));
        assertEquals("user@example.com", AppPreferences.getUserEmail(context));
        assertEquals("http://127.0.0.1:8080/", AppPreferences.getAppSettings(context).getServer());
    }
}
