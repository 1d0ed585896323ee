/*
 * Covers what HomeActivity does when opened and in the minutes after. That includes the toolbar,
 * tabs and drawer header, guest drawer actions, the update and rate prompts, staged downloads of
 * empty tables, the subject-preference redirect, the token upload and the network-loss notice.
 * setUp empties the content tables and marks the app as past its first run with subjects saved.
 * Each test then turns on only what it checks. Timed steps are checked by advancing the main
 * looper's clock with idleFor.
 */
package com.torrevo.activities;

import static android.os.Looper.getMainLooper;
import static com.torrevo.activities.MockTestListActivityTest.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.torrevo.R;
import com.torrevo.Service.ServiceMockTest;
import com.torrevo.Service.ServicePaperList;
import com.torrevo.Service.ServiceQSubject;
import com.torrevo.Service.ServiceTopic;
import com.torrevo.Service.ServiceUpdates;
import com.torrevo.fcm.RegistrationIntentService;
import com.torrevo.model.AppSettings;
import com.torrevo.model.QbSubject.QbSubject;
import com.torrevo.model.QuestionBank.QuestionBank;
import com.torrevo.model.Quiz.DailyQuiz;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.prefs.AppPreferences;
import app.store.ExamDatabase;
import app.store.QuestionBankDao;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private Application app;
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clearing all six tables makes every download look needed and removes rows that other
        // tests left in the shared database.
        for (String table : new String[]{"TblDailyQuiz", "TblQSubject", "TblUpdates", "TblTopic", "TblMockTest", "TblQBank"})
            ExamDatabase.getInstance(app).getWritableDatabase().delete(table, null, null);
        // These flags keep first-run drawer handling and the subject-preference redirect out of
        // tests that do not set them.
        AppPreferences.setFirstRun(app, false);
        AppPreferences.setSubjectsSaved(app, true);
    }

    @After
    public void tearDown() {
        // controller stays null until open runs, and JUnit builds a new test instance per test, so
        // it never holds an earlier test's activity.
        if (controller != null) controller.pause().stop().destroy();
        StubServer.stop();
        // Clearing the fetched server keeps a later test from being sent to a server that has
        // already stopped.
        FirebaseRemoteConfig.setFetchedValue("Server", null);
    }

    /**
     * The controller is kept in a field so tearDown can take the activity through pause, stop and
     * destroy.
     */
    private HomeActivity open() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        return controller.get();
    }

    /**
     * Each getNextStartedService call removes one entry, so this returns class names in start
     * order; a second call lists only services started since the first.
     */
    private List<String> startedServices() {
        List<String> names = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) names.add(intent.getComponent().getClassName());
        return names;
    }

    @Test
    public void opensWithToolbarTabsAndTheSignedInUserInTheHeader() {
        AppPreferences.setUserEmail(app, "asha@example.com");
        AppPreferences.setUserName(app, "Asha");
        DailyQuiz quiz = new DailyQuiz();
        quiz.setQuizName("Daily Quiz");
        quiz.setQuizType(2);
        quiz.setTimeSt("Daily Quiz-05-Mar-2026");
        new app.store.DailyQuizDao(app).insertQuiz(quiz);

        HomeActivity home = open();

        // The toolbar must be the support action bar, so its title equals the action bar's, and
        // that title must not be empty.
        assertEquals(home.getSupportActionBar().getTitle(), ((androidx.appcompat.widget.Toolbar) home.findViewById(R.id.toolbar)).getTitle());
        assertFalse(android.text.TextUtils.isEmpty(home.getSupportActionBar().getTitle()));
        assertEquals(app.getString(R.string.app_subheading), home.getSupportActionBar().getSubtitle().toString());
        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("All", tabs.getTabAt(0).getText().toString());
        assertEquals("Daily Quiz", tabs.getTabAt(1).getText().toString());
        assertEquals("Study material", tabs.getTabAt(2).getText().toString());
        // The header shows the user name and email stored at the top of this test.
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Asha", ((TextView) header.findViewById(R.id.navTxtName)).getText().toString());
        assertEquals("asha@example.com", ((TextView) header.findViewById(R.id.navTxtEmail)).getText().toString());
    }

    @Test
    public void drawerItemsForAGuest() {
        HomeActivity home = open();
        NavigationView nav = home.findViewById(R.id.nav_view);
        // With no user stored, the header invites login and the logout item reads Login.
        assertEquals("Click here to login.", ((TextView) nav.getHeaderView(0).findViewById(R.id.navTxtName)).getText().toString());
        assertEquals("Login", nav.getMenu().findItem(R.id.nav_logout).getTitle().toString());

        nav.getMenu().performIdentifierAction(R.id.nav_feedback, 0);
        // Feedback needs a signed-in user, so a guest gets only a toast.
        assertEquals("You must login first to submit feedback.", ShadowToast.getTextOfLatestToast());

        nav.getMenu().performIdentifierAction(R.id.nav_mock_test, 0);
        assertEquals(MockTestListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        nav.getMenu().performIdentifierAction(R.id.nav_audio, 0);
        // Audio first asks for storage permission with request code 152; AudioActivity starts only
        // after the grant comes back through onRequestPermissionsResult.
        assertEquals(152, shadowOf(home).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.onRequestPermissionsResult(152, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(AudioActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        // Share wraps its intent in a chooser, and the store link travels as EXTRA_TEXT of the
        // inner intent.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.torrevo", share.getStringExtra(Intent.EXTRA_TEXT));

        nav.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        // For a guest this item opens SingInActivity and closes home.
        assertEquals(SingInActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void aNewerVersionOnTheServerAsksForTheUpdate() {
        AppSettings settings = new AppSettings();
        // With version code 5 saved, opening home must show a non-cancelable New Version dialog
        // with no negative button, so the store button is the only way on.
        settings.setAppVersionCode(5);
        settings.setUpdateMessage("Version 5 is out.");
        AppPreferences.saveSettings(app, settings);

        HomeActivity home = open();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New Version", shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent store = shadowOf(home).getNextStartedActivity();
        // The positive button opens the store page through the market scheme.
        assertEquals("market://details?id=com.torrevo", store.getDataString());
    }

    @Test
    public void firstRunOpensTheDrawerAndFiveDaysLaterTheRatePromptShows() {
        AppPreferences.setFirstRun(app, true);
        HomeActivity home = open();
        // First run opens the drawer, clears the flag and records the install time as now, within
        // a minute of the check.
        assertTrue(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        assertFalse(AppPreferences.isFirstRun(app));
        assertTrue(System.currentTimeMillis() - AppPreferences.getInstallTime(app) < 60000);
        // The first activity is destroyed here so the second open starts fresh; tearDown then
        // destroys only the second one.
        controller.pause().stop().destroy();

        // Moving the install time five days back makes the next open show the rate prompt.
        AppPreferences.setInstallTime(app, System.currentTimeMillis() - TimeUnit.DAYS.toMillis(5));
        open();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate us", rate.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        rate.getButton(DialogInterface.BUTTON_NEUTRAL).performClick(); // Later
        shadowOf(getMainLooper()).idle();
        // Choosing Later resets the install time to now, so the prompt waits another full period
        // before it shows again.
        assertTrue(System.currentTimeMillis() - AppPreferences.getInstallTime(app) < 60000);
    }

    @Test
    public void emptyTablesAreDownloadedOneAfterAnother() {
        open();
        // Only ServiceUpdates starts at once; the other downloads follow on looper timers.
        assertEquals(ServiceUpdates.class.getName(), startedServices().get(0));

        // After 4 s the topic, subject, mock test and paper list downloads have started but the
        // question bank has not. Five more seconds bring it, so the question bank is the last
        // stage.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        List<String> started = startedServices();
        assertTrue(started.toString(), started.containsAll(List.of(ServiceTopic.class.getName(), ServiceQSubject.class.getName(),
                ServiceMockTest.class.getName(), ServicePaperList.class.getName())));
        assertFalse(started.contains("com.torrevo.Service.ServiceQBank"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(startedServices().contains("com.torrevo.Service.ServiceQBank"));
    }

    @Test
    public void storedCurrentAffairsOfAnotherExamNeedNoExtraFetch() {
        // One stored question with subject 125 under exam type UPSC is enough to keep
        // ServiceQBankCurrent from starting. Ten seconds covers every staged download seen above.
        AppPreferences.setExamType(app, "UPSC");
        QuestionBank question = new QuestionBank();
        question.setQuestionId(1);
        question.setSubjectId(125);
        question.setQuestion("Question 1");
        question.setExplanation("");
        question.setDirection("");
        question.setTimeSt("2026-03-05 10:00:00");
        new QuestionBankDao(app).insertQuestion(question);
        open();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(startedServices().contains("com.torrevo.Service.ServiceQBankCurrent"));
    }

    @Test
    public void storedSubjectsWithNoneChosenOpenTheQuizPreferenceAfterFiveSeconds() {
        // Subjects are stored without setIsChecked and the saved flag is off, which should make
        // home open the preference screen.
        AppPreferences.setSubjectsSaved(app, false);
        for (int id = 1; id <= 3; id++) {
            QbSubject subject = new QbSubject();
            subject.setSubjectId(id);
            subject.setSubject("Subject " + id);
            new app.store.SubjectDao(app).insertSubject(subject);
        }
        HomeActivity home = open();
        // Nothing has started after 4 s and the screen has opened after 6 s, which places the
        // redirect between the two.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(DailyQuizSubjectPreference.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMinuteAfterOpeningTheUsersTokenIsUploaded() throws Exception {
        StubServer.start(0);
        AppSettings settings = new AppSettings();
        // The stub URL goes both into saved settings and into the fetched Server value, so a
        // remote config fetch during open cannot replace it.
        settings.setServer(StubServer.getUrl() + "/");
        AppPreferences.saveSettings(app, settings);
        FirebaseRemoteConfig.setFetchedValue("Server", StubServer.getUrl() + "/");
        AppPreferences.setUserId(app, "u42");
        // commit writes the token synchronously, so it is in preferences before open reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("gcmkey", "token-1").commit();
        open();
        // Draining the services started on open leaves only later ones for the search below.
        startedServices();

        // RegistrationIntentService is started only after a minute of looper time; the loop keeps
        // the last such intent.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        Intent upload = null;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null)
            if (intent.getComponent().getClassName().equals(RegistrationIntentService.class.getName())) upload = intent;
        // Robolectric only records started services, so the captured intent is run by building the
        // service and calling startCommand.
        Robolectric.buildService(RegistrationIntentService.class, upload).create().startCommand(0, 1);

        // awaitMain from MockTestListActivityTest gets the sentTokenToServer flag as its condition
        // before StubServer's recorded registrations are read.
        awaitMain(() -> PreferenceManager.getDefaultSharedPreferences(app).getBoolean("sentTokenToServer", false));
        assertEquals("u42", StubServer.getGcmRegistrations().get(0).get("user_id"));
    }

    @Test
    public void losingTheNetworkShowsTheNotice() {
        open();
        // No toast may appear on open, so the toast checked below can only come from the lost
        // network.
        assertEquals(0, ShadowToast.shownToastCount());
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // Each registered network callback is told its network was lost, as the system does on
        // disconnect.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks())
            callback.onLost(ShadowNetwork.newInstance(1));
        shadowOf(getMainLooper()).idle();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }
}
