/*
 * Drives the chain of question-download services against the stub server. ServiceQBank stores one
 * page and starts the next ServiceQBank, until a short page completes the bank and
 * ServiceQBankCurrent is started instead. setUp resets the store and the retrieved-question count,
 * serves a copy of the stub data with smaller limits, points the app at the stub, and records
 * local broadcasts. run executes one service and returns the next started intent, so the test
 * steps through the chain one hop at a time.
 */
package com.torrevo.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torrevo.activities.ArticleTestSupport;
import com.torrevo.application.BaseApplication;
import com.torrevo.model.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.core.prefs.AppPreferences;
import app.store.ExamDatabaseTest;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceQBankTest {
    private Application app;
    private SQLiteDatabase db;
    /**
     * Progress texts from broadcasts that carry question_count_message.
     */
    private final List<String> messages = new ArrayList<>();
    /**
     * service_status codes from all other broadcasts, or -1 when the extra is missing; the tests
     * read 1 as failure and 2 as completion.
     */
    private final List<Integer> statuses = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        db = ExamDatabaseTest.freshStore(app);
        // The count is static state in BaseApplication. Resetting it keeps an earlier test from
        // shifting the final "12 Retrieved" message.
        BaseApplication.setRetrievedQuestionCount(0);

        // The replacement's own data with pages of 5, so the 12 MPSC/English questions take three requests.
        JsonObject data;
        try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream("stubs/server-data.json")) {
            data = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        data.getAsJsonObject("limits").addProperty("questionBank", 5);
        data.getAsJsonObject("limits").addProperty("questionBankMin", 2);
        File file = File.createTempFile("server-data", ".json");
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // The property is set before StubServer.start so the server loads this temp copy. tearDown
        // clears it so later tests get the default data.
        System.setProperty("stubs.data", file.getPath());
        StubServer.start(0);
        AppSettings settings = new AppSettings();
        settings.setServer(StubServer.getUrl());
        AppPreferences.saveSettings(app, settings);

        IntentFilter filter = new IntentFilter("broadcast_question_count");
        filter.addAction("qbsubjectservice");
        // With the default category added, broadcasts that carry it still match; broadcasts with
        // no categories match either way.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra("question_count_message")) {
                    messages.add(intent.getStringExtra("question_count_message"));
                } else {
                    statuses.add(intent.getIntExtra("service_status", -1));
                }
            }
        }, filter);
    }

    @After
    public void tearDown() {
        StubServer.stop();
        System.clearProperty("stubs.data");
    }

    private long stored(String where) {
        // The where text is passed without the WHERE keyword and may be null to count every row.
        return DatabaseUtils.queryNumEntries(db, "TblQBank", where);
    }

    /** Runs a started service as the system would and waits until the next service is started. */
    private Intent run(Intent intent, Class<? extends Service> type) throws Exception {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ServiceController<? extends Service> controller = Robolectric.buildService(type, intent).create().startCommand(0, 1);
        // A recorded foreground notification shows that the service called startForeground.
        assertNotNull(shadowOf(controller.get()).getLastForegroundNotification());
        // Polls for up to ten seconds of real time. Each round advances the main looper by 100 ms
        // and sleeps 20 ms so that network threads can progress. The method returns null if
        // nothing was started in time.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedService();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void pagesTheQuestionBankThenFetchesCurrentAffairs() throws Exception {
        Intent next = run(new Intent(app, ServiceQBank.class), ServiceQBank.class);
        // Rows with SubjectId 7 come from ServiceQBankCurrent, so they are left out here. The bank
        // grows 5, then 10, then 12 (5 + 5 + 2).
        assertEquals(5, stored("SubjectId != 7"));
        next = run(next, ServiceQBank.class);
        assertEquals(10, stored("SubjectId != 7"));
        // The third page is short: the bank is complete and the current-affairs service follows.
        next = run(next, ServiceQBank.class);
        assertEquals(12, stored("SubjectId != 7"));
        // Status 2 is expected once the short page completes the bank; the last progress message
        // reports the total of 12.
        assertTrue(statuses.contains(2));
        assertEquals("Retrieving Question..12 Retrieved.", messages.get(messages.size() - 1));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean shown = false;
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // The flags are ORed across all posted notifications, so a match in any one of them is
            // enough.
            shown |= "12 questions available".equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
        assertTrue(shown);

        assertEquals(ServiceQBankCurrent.class.getName(), next.getComponent().getClassName());
        Robolectric.buildService(ServiceQBankCurrent.class, next).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 10000;
        // Waits until five current-affairs rows are stored or ten seconds pass, whichever comes
        // first.
        while (stored("SubjectId = 7") < 5 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(5, stored("SubjectId = 7"));
    }

    @Test
    public void anErrorReplyReportsFailureFromEachQuestionService() throws Exception {
        // A path the replacement does not serve: every request gets 404.
        AppSettings settings = new AppSettings();
        // Appending "/none/" to the base URL puts every endpoint under a path the stub does not
        // serve.
        settings.setServer(StubServer.getUrl() + "/none/");
        AppPreferences.saveSettings(app, settings);
        for (Class<? extends Service> type : List.of(ServiceQSubject.class, ServiceQBank.class, ServiceQBankCurrent.class)) {
            // Failures are counted before each service starts, so each service must add exactly
            // one status-1 broadcast.
            long failures = statuses.stream().filter(s -> s == 1).count();
            Robolectric.buildService(type, new Intent(app, type)).create().startCommand(0, 1);
            // The result of await is not asserted; if it times out, the equality on the next line
            // fails instead.
            ArticleTestSupport.await(() -> statuses.stream().filter(s -> s == 1).count() > failures);
            assertEquals(type.getSimpleName(), failures + 1, statuses.stream().filter(s -> s == 1).count());
        }
    }
}
