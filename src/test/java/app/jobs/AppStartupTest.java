/*
 * Tests that AppStartup.scheduleJobs leaves one android-job request per tag and that running each
 * request starts the expected service or activity. setUp schedules the jobs against the
 * Robolectric application. tearDown clears JobManager's static instance so the next test schedules
 * against its own application. The run helper executes the stored request for a tag, and each test
 * then reads the intent that the job started from the application's shadow.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.torrevo.Service.ServiceQuizGenerator;
import com.torrevo.Service.ServiceUpdates;
import com.torrevo.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class AppStartupTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // scheduleJobs takes no context, so it works on whatever JobManager is current; every test
        // below relies on these requests being in place.
        AppStartup.scheduleJobs();
    }

    /** android-job keeps its JobManager in a static field; each test gets a fresh one for its own application. */
    @After
    public void tearDown() throws Exception {
        java.lang.reflect.Field instance = JobManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs the scheduled request of this tag the way android-job's platform service does. */
    private Job.Result run(String tag) {
        // If nothing is scheduled for the tag, iterator().next() throws NoSuchElementException, so
        // a missing job fails here rather than as a null later.
        JobRequest request = JobManager.instance().getAllJobRequestsForTag(tag).iterator().next();
        return new JobProxy.Common(app, new JobCat("test"), request.getJobId()).executeJobRequest(request, null);
    }

    @Test
    public void startSchedulesTheFourDailyJobs() {
        for (String tag : new String[]{"daily_quiz", "current_quiz", "update_service", "start_app"}) {
            assertEquals(tag, 1, JobManager.instance().getAllJobRequestsForTag(tag).size());
        }
        // Only the four scheduled tags are mapped; any other tag yields null from the creator.
        assertNull(new QuizJobCreator().create("unknown"));
    }

    @Test
    public void quizJobsStartTheGeneratorWithTheirQuizType() {
        ShadowApplication shadowApp = shadowOf(app);
        assertEquals(Job.Result.SUCCESS, run("daily_quiz"));
        Intent daily = shadowApp.getNextStartedService();
        assertEquals(ServiceQuizGenerator.class.getName(), daily.getComponent().getClassName());
        // The daily job passes quiz type 2 and the current job passes type 1. The default of 0
        // makes a missing extra fail the check.
        assertEquals(2, daily.getIntExtra("quiz_types", 0));

        // The result of this run is not checked; only the quiz type of the started intent is.
        run("current_quiz");
        assertEquals(1, shadowApp.getNextStartedService().getIntExtra("quiz_types", 0));
    }

    @Test
    public void updateJobStartsUpdatesServiceForNewRows() {
        assertEquals(Job.Result.SUCCESS, run("update_service"));
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(ServiceUpdates.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isCallForNew", false));
        assertEquals("All", intent.getStringExtra("topic_type"));
    }

    @Test
    public void startAppJobOpensMainActivity() {
        assertEquals(Job.Result.SUCCESS, run("start_app"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is required because the job starts the activity from the
        // application context, not from an activity.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
