/*
 * Tests the settings screen. Checkbox states and the day or night choice are stored in the default
 * SharedPreferences and restored when the screen reopens. Choosing night sets AppCompat's default
 * night mode and offers a restart dialog. The refresh button starts two question bank services
 * when online and only toasts when offline. Before each test, AppCompatDelegate's static delegate
 * collection is emptied through reflection, and after each test the night mode is reset.
 */
package com.torrevo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatDelegate;

import com.torrevo.R;
import com.torrevo.Service.ServiceQBank;
import com.torrevo.Service.ServiceQBankCurrent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** The night-mode switch recreates every live AppCompat activity: forget those that earlier tests left open. */
    @Before
    public void forgetOtherTestsActivities() throws Exception {
        // The field is private, so setAccessible is needed to read it. get(null) works because the
        // field is static.
        java.lang.reflect.Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((java.util.Collection<?>) delegates.get(null)).clear();
    }

    @After
    public void resetNightMode() {
        // The default night mode is process-wide static state. Resetting it to follow-system keeps
        // later tests from starting in night mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void checkboxesAndNightModeAreStoredAndRestartIsOffered() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // With nothing stored yet, the automatic day and night option is selected.
        assertTrue(((RadioButton) activity.findViewById(R.id.rdoAuto)).isChecked());

        ((CheckBox) activity.findViewById(R.id.chkDailyQuiz)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.chkCurrentQuiz)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.chkDailyQuestion)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.chkDailyArticle)).setChecked(true);
        activity.findViewById(R.id.rdoNight).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(prefs.getBoolean("daily_quiz", false));
        assertTrue(prefs.getBoolean("current_quiz_generate", false));
        assertTrue(prefs.getBoolean("daily_question", false));
        assertTrue(prefs.getBoolean("daily_article", false));
        // Night is stored as 1 under day_night_setting.
        assertEquals(1, prefs.getInt("day_night_setting", -1));
        // A newly built activity reads the stored preferences, so the checked boxes show it
        // restores them.
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(((CheckBox) reopened.findViewById(R.id.chkDailyQuiz)).isChecked());
        assertTrue(((CheckBox) reopened.findViewById(R.id.chkDailyArticle)).isChecked());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The night switch leaves a restart dialog showing. Its negative button closes it.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void refreshStartsQuestionBankServicesWhenOnline() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        activity.findViewById(R.id.btnRefreshQBank).performClick();

        assertEquals(ServiceQBank.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(ServiceQBankCurrent.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The refresh button stays disabled once the services have started.
        assertFalse(activity.findViewById(R.id.btnRefreshQBank).isEnabled());
    }

    @Test
    public void refreshOfflineShowsNoInternet() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        activity.findViewById(R.id.btnRefreshQBank).performClick();

        assertEquals("No internet connection!", ShadowToast.getTextOfLatestToast());
        // Offline, no service is started.
        assertTrue(shadowOf(app).getNextStartedService() == null);
    }
}
