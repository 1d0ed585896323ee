/*
 * Tests the subject list screen against a local StubServer, whose URL is saved as the server
 * setting so the fetch services talk to it. Robolectric only records the services the screen
 * starts, so runService builds and runs each one by hand. It then polls the table until the
 * expected rows arrive. The tests cover fetching into an empty store, a failed fetch, the offline
 * snackbar and retry, the favourites-only list, and that a destroyed screen ignores the count
 * broadcast.
 */
package com.torrevo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrevo.R;
import com.torrevo.Service.ServiceQBank;
import com.torrevo.Service.ServiceQSubject;
import com.torrevo.application.BaseApplication;
import com.torrevo.application.ConnectivityMonitor;
import com.torrevo.model.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.core.prefs.AppPreferences;
import app.store.ExamDatabaseTest;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QuestionSubjectActivityTest {
    private Application app;
    private SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        db = ExamDatabaseTest.freshStore(app);
        // The counter is static, so it is reset to keep its value from earlier tests out of this
        // one.
        BaseApplication.setRetrievedQuestionCount(0);
        StubServer.start(0);
        AppSettings settings = new AppSettings();
        settings.setServer(StubServer.getUrl());
        AppPreferences.saveSettings(app, settings);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private QuestionSubjectActivity launch(boolean onlyFavourite) {
        Intent intent = new Intent(app, QuestionSubjectActivity.class);
        if (onlyFavourite) {
            intent.putExtra("isonlyfavourite", true);
        }
        QuestionSubjectActivity activity = Robolectric.buildActivity(QuestionSubjectActivity.class, intent).setup().get();
        // Idling runs the work posted while the activity was set up, including any service starts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs a service the screen started, as the system would, until its reply is stored and broadcast. */
    private void runService(Class<?> type, String table, long rows) throws Exception {
        // The expected service must be the next one recorded. Running it by hand with startCommand
        // stands in for the system starting it.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(type.getName(), started.getComponent().getClassName());
        if (type == ServiceQSubject.class) {
            Robolectric.buildService(ServiceQSubject.class, started).create().startCommand(0, 1);
        } else {
            Robolectric.buildService(ServiceQBank.class, started).create().startCommand(0, 1);
        }
        // The reply arrives asynchronously. The loop therefore idles the main looper every 20 ms,
        // so posted broadcasts reach the screen, until the table has at least rows entries or 10
        // seconds pass.
        long end = System.currentTimeMillis() + 10000;
        while (DatabaseUtils.queryNumEntries(db, table) < rows && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The final pause and idle let the broadcast sent after the last insert reach the screen
        // before the test asserts.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A RecyclerView has no child rows until it is measured and laid out. A fixed 480 by 1600 area
     * gives room for getChildAt to return rows.
     */
    private static RecyclerView rows(QuestionSubjectActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void emptyStoreOnlineFetchesSubjectsAndQuestions() throws Exception {
        QuestionSubjectActivity activity = launch(false);
        assertEquals("All Questions", activity.getSupportActionBar().getSubtitle());

        // The stub supplies five subjects. The questions are fetched afterwards by the question
        // bank service.
        runService(ServiceQSubject.class, "TblQSubject", 5);
        assertEquals(5, rows(activity).getAdapter().getItemCount());

        runService(ServiceQBank.class, "TblQBank", 12);
        // The fetch message keeps its final text even though its container is hidden once the
        // fetch ends.
        assertEquals("Retrieving Question..12 Retrieved.", text(activity.findViewById(R.id.progressContainer), R.id.txtFetchMessage));
        assertEquals(View.GONE, activity.findViewById(R.id.progressContainer).getVisibility());
        View history = rows(activity).getChildAt(0);
        assertEquals("History", text(history, R.id.text));
        // History's row shows 3 in both count fields after 12 questions are fetched.
        assertEquals("3", text(history, R.id.txtCount));
        assertEquals("3", text(history, R.id.txtCountAll));

        // In the full list, tapping a subject opens the start-option screen with the subject's id
        // and name.
        history.performClick();
        Intent options = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionStartOptionActivity.class.getName(), options.getComponent().getClassName());
        assertEquals(1, options.getIntExtra("subject_id", 0));
        assertEquals("History", options.getStringExtra("subject_name"));
    }

    @Test
    public void failedSubjectFetchAsksToTryAgain() throws Exception {
        QuestionSubjectActivity activity = launch(false);
        // Stopping the stub before the service runs makes the fetch fail. The loop waits up to 10
        // seconds for the failure toast.
        StubServer.stop();

        Robolectric.buildService(ServiceQSubject.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 10000;
        while (!"Please try again".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.progressContainer).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recycler_btn_retry).getVisibility());
    }

    @Test
    public void offlineShowsTheSettingSnackbarAndRetryFetchesWhenOnline() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online network info is kept so it can be restored later. A null active network makes
        // the screen treat the device as offline.
        NetworkInfo online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        QuestionSubjectActivity activity = launch(false);

        assertTrue(activity.snackbar.isShown());
        View bar = activity.snackbar.getView();
        assertEquals("No internet connection.", text(bar, R.id.snackbar_text));
        Button setting = bar.findViewById(R.id.snackbar_action);
        assertEquals("Setting", setting.getText().toString());
        assertEquals(Color.RED, setting.getCurrentTextColor());
        // Offline, the screen starts no service at launch.
        assertNull(shadowOf(app).getNextStartedService());

        Button retry = activity.findViewById(R.id.recycler_btn_retry);
        assertEquals("Fetch Question", retry.getText().toString());
        retry.performClick();
        // Retry while offline only shows a toast and starts nothing.
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());

        setting.performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(manager).setActiveNetworkInfo(online);
        // The test both restores the network and sends the connected broadcast. The broadcast
        // dismisses the snackbar, and retry then finds the device online.
        app.sendBroadcast(new Intent(ConnectivityMonitor.ACTION).putExtra(ConnectivityMonitor.EXTRA_CONNECTED, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.snackbar.isShownOrQueued());

        retry.performClick();
        // Retry starts the subject service first and the question bank service second.
        assertEquals(ServiceQSubject.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(ServiceQBank.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void favouriteListShowsOnlySubjectsWithFavouritesAndPractisesThem() {
        // All three questions are flagged new, but only question 11 is a favourite, so only
        // History should be listed.
        QuestionStore.subject(db, 1, "History");
        QuestionStore.subject(db, 2, "Geography");
        QuestionStore.question(db, 11, 1, "Who founded the Maurya empire?", 2, 4, 1, 1, "2024-01-03 10:00:00");
        QuestionStore.question(db, 12, 1, "Who wrote Arthashastra?", 1, 4, 1, 0, "2024-01-02 10:00:00");
        QuestionStore.question(db, 13, 2, "Which is the longest river?", 1, 4, 1, 0, "2024-01-01 10:00:00");
        QuestionSubjectActivity activity = launch(true);

        assertEquals("My Favourite Questions", activity.getSupportActionBar().getSubtitle());
        RecyclerView list = rows(activity);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("History", text(list.getChildAt(0), R.id.text));

        list.getChildAt(0).performClick();
        Intent practice = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionNewActivity.class.getName(), practice.getComponent().getClassName());
        // In the favourites list a tap skips the option screen and starts practice directly with
        // start option 4. That practice holds only the one favourite question.
        assertEquals(4, practice.getIntExtra("selected_start_option", 0));

        QuestionNewActivity questions = Robolectric.buildActivity(QuestionNewActivity.class, practice).setup().get();
        assertEquals("1 Out of 1", questions.getSupportActionBar().getSubtitle());
    }

    @Test
    public void aClosedScreenNoLongerHearsTheServices() {
        ActivityController<QuestionSubjectActivity> controller = Robolectric.buildActivity(QuestionSubjectActivity.class).setup();
        // The view is captured before destroy. sendBroadcastSync delivers at once, so unchanged
        // text shows the receiver is gone.
        TextView message = controller.get().fetchMessageView;
        String before = message.getText().toString();
        controller.pause().stop().destroy();

        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("broadcast_question_count")
                .putExtra("question_count_message", "Retrieving Question..12 Retrieved."));
        assertEquals(before, message.getText().toString());
    }
}
