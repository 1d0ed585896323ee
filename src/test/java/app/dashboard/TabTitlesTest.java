/*
 * Exercises the TabTitles fragment in three scenarios. The first pages through updates already in
 * the local store. The second fetches updates through the update service when the store starts
 * empty. The third checks navigation from the header cards and rows inside HomeActivity. setUp
 * starts the stub REST server through ArticleTestSupport and tearDown finishes it, and activities
 * built by a test are tracked by the same helper. show hosts the fragment in a themed activity and
 * idles the main looper, and seed writes updates with ids 1 to count. runStartedUpdateService runs
 * the ServiceUpdates intent the fragment started, because Robolectric records service starts
 * without running them.
 */
package app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torrevo.R;
import com.torrevo.Service.ServiceUpdates;
import com.torrevo.activities.ArticleListActivity;
import com.torrevo.activities.AudioActivity;
import com.torrevo.activities.HomeActivity;
import com.torrevo.activities.ArticleTestSupport;
import com.torrevo.activities.ArticleViewActivity;
import com.torrevo.activities.JobAlertAnnouncementActivity;
import com.torrevo.activities.VideoListActivity;
import com.torrevo.model.Updates.Updates;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.core.prefs.AppPreferences;
import app.store.UpdatesDao;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TabTitlesTest {
    private Application app;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ArticleTestSupport.startServer(app);
    }

    @After
    public void tearDown() {
        ArticleTestSupport.finish();
    }

    static void idle() {
        // Advances the main looper by 200 milliseconds so posted and slightly delayed UI work runs
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** TabTitles hosted in a plain visible activity (HomeActivity hosts it the same way). */
    private TabTitles show(String topic) {
        ActivityController<AppCompatActivity> controller = ArticleTestSupport.track(Robolectric.buildActivity(AppCompatActivity.class));
        controller.get().setTheme(R.style.AppTheme);
        controller.setup();
        activity = controller.get();
        TabTitles fragment = TabTitles.newInstance(topic);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    static void seed(Application app, int count) {
        String[] types = {"Article", "Job Alert", "Announcement", "News"};
        for (int i = 1; i <= count; i++) {
            // Types cycle by i % 4, so id 1 is a Job Alert, 2 an Announcement, 3 News and 4 an
            // Article. Each update gets topic Polity and a timestamp on day i of one month, so
            // higher ids are newer.
            new UpdatesDao(app).insertUpdate(ArticleTestSupport.update(i, types[i % 4], "Polity",
                    String.format("2026-11-%02dT08:00:00.000Z", i), 0));
        }
    }

    private RecyclerView list(TabTitles fragment) {
        return fragment.getView().findViewById(R.id.recycler_recycler_view);
    }

    /** Runs the update service the fragment started, against the REST replacement. */
    private void runStartedUpdateService() {
        Intent started = shadowOf(app).getNextStartedService();
        // Fails early if the fragment started some other service.
        assertEquals(ServiceUpdates.class.getName(), started.getComponent().getClassName());
        // create followed by startCommand runs the service's start command with flags 0 and start
        // id 1 on the test thread.
        Robolectric.buildService(ServiceUpdates.class, started).create().startCommand(0, 1);
    }


    @Test
    public void allTabListsStoredUpdatesNewestFirstTenAPageWithLoadMore() {
        seed(app, 14);
        TabTitles fragment = show("All");

        // Fourteen stored updates give the header plus a first page of ten. Position 1 holds the
        // newest, id 14, and position 10 holds id 5.
        assertEquals(11, fragment.adapter.getItemCount());
        assertEquals(14, (int) fragment.adapter.getItem(1).getId());
        assertEquals(5, (int) fragment.adapter.getItem(10).getId());

        // Scrolling to the end loads the remaining four. That gives 15 items, with the oldest, id
        // 1, last.
        list(fragment).scrollBy(0, 100000);
        idle();
        assertEquals(15, fragment.adapter.getItemCount());
        assertEquals(1, (int) fragment.adapter.getItem(14).getId());
    }

    @Test
    public void retryFetchesUpdatesAndListReloadsThenUpToDate() throws Exception {
        TabTitles fragment = show("All");
        // With an empty store only the header is listed and the retry button is shown.
        assertEquals(1, fragment.adapter.getItemCount());
        View retry = fragment.getView().findViewById(R.id.recycler_btn_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());

        retry.performClick();
        runStartedUpdateService();
        // The service fetches from the stub server. The list grows to the header plus ten rows,
        // and the newest row has id 112.
        assertTrue(ArticleTestSupport.await(() -> fragment.adapter.getItemCount() == 11));
        assertEquals(112, (int) fragment.adapter.getItem(1).getId());
        // The count the DAO reports is ten, matching the ten rows the first fetch listed.
        assertEquals(10, new UpdatesDao(app).countUpdates(false));

        // the older two, then nothing more: older items are up to date
        fragment.requestUpdateService(false);
        // requestUpdateService(false) asks for older items; this fetch adds two, giving thirteen.
        runStartedUpdateService();
        assertTrue(ArticleTestSupport.await(() -> fragment.adapter.getItemCount() == 13));
        fragment.requestUpdateService(false);
        runStartedUpdateService();
        // A further request finds nothing older. The request is repeated inside the awaited
        // condition until the Up to date toast appears.
        assertTrue(ArticleTestSupport.await(() -> {
            fragment.requestUpdateService(false);
            return "Up to date".equals(ShadowToast.getTextOfLatestToast());
        }));
        // but a pull to refresh still asks for newer ones
        shadowOf(app).clearStartedServices();
        ArticleTestSupport.pullToRefresh(fragment.swipeRefresh);
        // Earlier requests left started intents recorded. After the clear, the next one is the
        // pull's, and with a default of false its isCallForNew extra must be present and true.
        assertTrue(shadowOf(app).getNextStartedService().getBooleanExtra("isCallForNew", false));
    }

    @Test
    public void headerCardsAndRowsOpenTheirScreensInHome() {
        // The preferences and the storage permission are set before HomeActivity is built, so it
        // starts with them already in place and hosts its tabs.
        AppPreferences.setFirstRun(app, false);
        AppPreferences.setSubjectsSaved(app, true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        seed(app, 1);
        HomeActivity home = ArticleTestSupport.track(Robolectric.buildActivity(HomeActivity.class)).setup().get();
        idle();
        TabTitles fragment = null;
        // TabTitles is located among the activity's fragments; if several match, the last one is
        // used.
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof TabTitles) fragment = (TabTitles) tab;
        }
        // Position 0 is the header row that holds the shortcut cards.
        View header = list(fragment).findViewHolderForAdapterPosition(0).itemView;

        header.findViewById(R.id.cardVideo).performClick();
        assertEquals(VideoListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        header.findViewById(R.id.cardAudio).performClick();
        assertEquals(AudioActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        header.findViewById(R.id.cardArticle).performClick();
        assertEquals(ArticleListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        header.findViewById(R.id.cardJobAlerts).performClick();
        assertEquals(JobAlertAnnouncementActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Position 1 is the single seeded update, id 1. Its row opens the article view with that
        // update passed as a parcelable extra.
        list(fragment).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.update_view).performClick();
        Intent read = shadowOf(home).getNextStartedActivity();
        assertEquals(ArticleViewActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(1, (int) ((Updates) read.getParcelableExtra("updates")).getId());
    }
}
