/*
 * Checks that the mock test list fetches tests through ServiceMockTest from a stub server, shows
 * them newest first with their price, and opens the paper list for a tapped test. Its two static
 * helpers are reused by PaperListActivityTest: useStubServer prepares preferences and empties the
 * tables, and awaitMain pumps the main looper until a reply arrives.
 */
package com.torrevo.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrevo.R;
import com.torrevo.Service.ServiceMockTest;
import com.torrevo.model.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import app.core.prefs.AppPreferences;
import app.store.ExamDatabase;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MockTestListActivityTest {
    private Application app;
    private ActivityController<MockTestListActivity> controller;

    /** Runs the main looper until the condition holds (replies arrive from OkHttp's thread). */
    static void awaitMain(BooleanSupplier condition) throws InterruptedException {
        // The wait is capped at ten seconds; past that the assertion fails with "timed out"
        // instead of hanging the build.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The short sleep gives the network thread time to answer, and the idle then runs any
            // callback it has posted to the main thread.
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Points the app at the stub server, for the MPSC exam in English, with empty tables. */
    static Application useStubServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // StubServer.start is given port 0, and the URL used below comes from StubServer.getUrl.
        StubServer.start(0);
        AppSettings settings = new AppSettings();
        settings.setServer(StubServer.getUrl() + "/");
        AppPreferences.saveSettings(app, settings);
        AppPreferences.setExamType(app, "MPSC");
        AppPreferences.setLanguage(app, "English");
        // The three mock test tables are emptied so the screens show only what the stub server
        // returns in this test.
        for (String table : new String[]{"TblMockTest", "TblPaperList", "TblPaperQuestion"})
            ExamDatabase.getInstance(app).getWritableDatabase().delete(table, null, null);
        return app;
    }

    @Before
    public void setUp() throws Exception {
        app = useStubServer();
    }

    @After
    public void tearDown() {
        // The controller is null when a test fails before building the activity, so the activity
        // is only taken through pause, stop and destroy when it exists.
        if (controller != null) controller.pause().stop().destroy();
        StubServer.stop();
    }

    @Test
    public void fetchedTestsAreListedNewestFirstWithPriceAndOpenTheirPapers() throws Exception {
        controller = Robolectric.buildActivity(MockTestListActivity.class).setup();
        MockTestListActivity activity = controller.get();

        // Robolectric records the started service without running it, so the test reads the intent
        // here and runs the service itself on the next line.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ServiceMockTest.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(ServiceMockTest.class, service).create().startCommand(0, 1);
        // The adapter can hold both tests before the RecyclerView has laid them out, so a second
        // wait follows for the two child rows.
        awaitMain(() -> activity.mockTestAdapter.getItemCount() == 2);

        RecyclerView list = activity.findViewById(R.id.recycler_recycler_view);
        awaitMain(() -> list.getChildCount() == 2);
        // Row 0 is the newer paid series, priced "Rs.199 Only"; row 1 is the free test.
        assertEquals("MPSC Prelims Test Series 2", ((TextView) list.getChildAt(0).findViewById(R.id.txtTestName)).getText().toString());
        assertEquals("Rs.199 Only", ((TextView) list.getChildAt(0).findViewById(R.id.txtISFree)).getText().toString());
        assertEquals("FREE", ((TextView) list.getChildAt(1).findViewById(R.id.txtISFree)).getText().toString());

        list.getChildAt(1).performClick();
        Intent papers = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaperListActivity.class.getName(), papers.getComponent().getClassName());
        // Tapping the free test passes its id, 501, to the paper list under "key_mock_test_id".
        assertEquals(501, papers.getIntExtra("key_mock_test_id", 0));
    }
}
