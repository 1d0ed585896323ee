/*
 * Checks that the job alert and announcement screen shows exactly two tabs, and that the list on
 * each tab holds only updates of that tab's type. Nine updates of three types are stored through
 * UpdatesDao before the activity is built. ArticleTestSupport starts the server in setUp and is
 * told to finish in tearDown; the built activity is handed to its track method.
 */
package com.torrevo.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torrevo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.adapter.UpdatesAdapter;
import app.store.UpdatesDao;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class JobAlertAnnouncementActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ArticleTestSupport.startServer(app);
    }

    @After
    public void tearDown() {
        ArticleTestSupport.finish();
    }

    @Test
    public void twoTabsListOnlyTheirType() {
        // The index into this array is i % 3, so i = 1..9 gives Announcement for 1, 4, 7, Article
        // for 2, 5, 8 and Job Alert for 3, 6, 9: three updates of each type, dated the 1st to the
        // 9th.
        String[] types = {"Job Alert", "Announcement", "Article"};
        for (int i = 1; i <= 9; i++) {
            new UpdatesDao(app).insertUpdate(ArticleTestSupport.update(i, types[i % 3], "Polity",
                    String.format("2026-11-%02dT08:00:00.000Z", i), 0));
        }

        JobAlertAnnouncementActivity activity = ArticleTestSupport.track(Robolectric.buildActivity(JobAlertAnnouncementActivity.class)).setup().get();
        // Two hundred milliseconds of looper time let the tab fragments load their lists before
        // they are inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Job Alerts", tabs.getTabAt(0).getText().toString());
        assertEquals("Announcements", tabs.getTabAt(1).getText().toString());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());

        // The tab counter doubles as the index into types, so the first fragment must hold only
        // "Job Alert" and the second only "Announcement"; the three "Article" rows must appear in
        // neither.
        int tab = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            RecyclerView list = fragment.getView().findViewById(R.id.recycler_recycler_view);
            UpdatesAdapter adapter = (UpdatesAdapter) list.getAdapter();
            assertEquals(3, adapter.getItemCount());
            for (int i = 0; i < adapter.getItemCount(); i++) {
                assertEquals(types[tab], adapter.getItem(i).getType());
            }
            tab++;
        }
        // Confirms that exactly two fragments were visited, so the per-tab checks ran for both
        // tabs.
        assertEquals(2, tab);
    }
}
