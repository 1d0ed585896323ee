/*
 * Drives the article list screen against the REST stub and the local store: date, topic and saved
 * filters, pull to refresh and paging through the updates service, row rebinding, and a date query
 * on a device behind UTC. setUp empties the store and starts the stub; tearDown destroys every
 * tracked screen and stops the stub. Helpers open the screen and return its adapter, find the list
 * in the first fragment, and run a screen started for result, feeding its result back. Robolectric
 * only records started services, so tests build and start them by hand.
 */
package com.torrevo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torrevo.R;
import com.torrevo.Service.ServiceUpdates;
import com.torrevo.model.Updates.Updates;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.TimeZone;

import app.adapter.ArticleAdapter;
import app.dashboard.ArticleListFragment;
import app.store.TopicDao;
import app.store.UpdatesDao;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ArticleListActivityTest {
    private Application app;
    private ArticleListActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ArticleTestSupport.startServer(app);
    }

    @After
    public void tearDown() {
        ArticleTestSupport.finish();
    }

    private static void idle() {
        // Advances the main looper 200 ms of simulated time so posted and delayed UI work has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static String daysAgo(int days) {
        // Same UTC ISO pattern the stored update times use; daysAgo(3) is the instant exactly 72
        // hours before now.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        // The long multiplier keeps the product from overflowing: 250 days is 21,600,000,000 ms,
        // far above the int maximum of about 2.1 billion.
        return format.format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    private ArticleAdapter open() {
        activity = ArticleTestSupport.track(Robolectric.buildActivity(ArticleListActivity.class)).setup().get();
        idle();
        // The adapter is read after idling so the first page has loaded.
        return (ArticleAdapter) list().getAdapter();
    }

    private RecyclerView list() {
        // The article list is expected to be the screen's first fragment.
        Fragment articles = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(articles instanceof ArticleListFragment);
        return articles.getView().findViewById(R.id.recycler_recycler_view);
    }

    private View header(int id) {
        // The header is adapter row 0; scrolling to the top first keeps its view holder laid out,
        // otherwise the lookup returns null.
        list().scrollToPosition(0);
        idle();
        return list().findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    /** Runs the started screen for result, lets it act, and hands its result back. */
    private void answer(Class<? extends Activity> screen, java.util.function.Consumer<Activity> act) {
        // The screen under test must have started the given screen for result; its result code and
        // intent are then delivered back as Android would after it finishes.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        Activity opened = ArticleTestSupport.track(Robolectric.buildActivity(screen, started.intent)).setup().get();
        idle();
        act.accept(opened);
        shadowOf(activity).receiveResult(started.intent, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        idle();
    }

    private static int ids(ArticleAdapter adapter) {
        // Subtracts the header row at position 0, which is why the newest article is getUpdate(1).
        return adapter.getItemCount() - 1;
    }

    @Test
    public void filterHeaderNarrowsStoredArticles() {
        UpdatesDao dao = new UpdatesDao(app);
        // Ages in days for ids 1 to 12; ids 4 and 5 are Economy at 130 and 129 days, and id 12
        // alone is saved.
        int[] ages = {250, 249, 248, 130, 129, 70, 69, 5, 4, 3, 2, 1};
        for (int i = 1; i <= 12; i++) {
            Updates article = ArticleTestSupport.update(i, "Article", i == 4 || i == 5 ? "Economy" : "Polity", daysAgo(ages[i - 1]), i == 12 ? 1 : 0);
            dao.insertUpdate(article);
        }
        // Id 13 is a Job Alert, not an Article, so no count below includes it.
        dao.insertUpdate(ArticleTestSupport.update(13, "Job Alert", "Polity", daysAgo(1), 0));
        new TopicDao(app).insertTopic(topic(1, "Economy"));

        ArticleAdapter adapter = open();
        // The first page holds 10 of the 12 articles, newest first, so id 12 at one day old leads.
        assertEquals(10, ids(adapter));
        assertEquals(12, (int) adapter.getUpdate(1).getId());
        // Scrolling far past the end loads the remaining two articles.
        list().scrollBy(0, 100000);
        idle();
        assertEquals(12, ids(adapter));

        header(R.id.rdoMonth).performClick();
        answer(FilterOptionActivity.class, screen -> screen.findViewById(R.id.txtLastMonth).performClick());
        // Last month keeps ages up to 30 days: ids 8 to 12, five articles.
        assertEquals(5, ids(adapter));

        header(R.id.rdoMonth).performClick();
        answer(FilterOptionActivity.class, screen -> screen.findViewById(R.id.txtLastThreeMonth).performClick());
        // Three months adds ids 6 and 7 (70 and 69 days), giving seven.
        assertEquals(7, ids(adapter));

        header(R.id.rdoMonth).performClick();
        answer(FilterOptionActivity.class, screen -> screen.findViewById(R.id.txtLastSixMonth).performClick());
        // Six months adds ids 4 and 5 (130 and 129 days), giving nine; ids 1 to 3 at 248 to 250
        // days stay out.
        assertEquals(9, ids(adapter));

        header(R.id.rdoTopic).performClick();
        // Economy is the only stored topic, so it is the topic list's first row.
        answer(ArticleTopicListActivity.class, screen ->
                ((RecyclerView) screen.findViewById(R.id.recycler_recycler_view)).findViewHolderForAdapterPosition(0)
                        .itemView.findViewById(R.id.text).performClick());
        // Only ids 4 and 5 are Economy, so two rows remain.
        assertEquals(2, ids(adapter));
        assertEquals("Economy", adapter.getUpdate(1).getTopic());

        header(R.id.rdoFavourite).performClick();
        // Only id 12 was stored with isSave 1.
        assertEquals(1, ids(adapter));
        assertEquals(12, (int) adapter.getUpdate(1).getId());

        header(R.id.rdoAll).performClick();
        // All drops every filter and returns to the first page of ten.
        assertEquals(10, ids(adapter));
    }

    private static com.torrevo.model.Topic.Topic topic(int id, String name) {
        com.torrevo.model.Topic.Topic topic = new com.torrevo.model.Topic.Topic();
        topic.setId(id);
        topic.setTopicName(name);
        return topic;
    }

    @Test
    public void pullToRefreshFetchesArticlesAndRetryReloadsTheStore() throws Exception {
        ArticleAdapter adapter = open();
        // With an empty store the list has no articles and offers retry.
        assertEquals(0, ids(adapter));
        View retry = list().getRootView().findViewById(R.id.recycler_btn_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());

        SwipeRefreshLayout swipe = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.swipe_to_refresh);
        ArticleTestSupport.pullToRefresh(swipe);

        // The pull starts ServiceUpdates for the Article type; the test then runs that service
        // itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ServiceUpdates.class.getName(), started.getComponent().getClassName());
        assertEquals("Article", started.getStringExtra("topic_type"));
        Robolectric.buildService(ServiceUpdates.class, started).create().startCommand(0, 1);
        // the six MPSC/English articles of the REST replacement, newest first
        assertTrue(ArticleTestSupport.await(() -> ids(adapter) == 6));
        // The stub's newest article has id 111.
        assertEquals(111, (int) adapter.getUpdate(1).getId());

        // After id 111 is deleted from the store, retry reloads from the store, not the server,
        // and the count drops to five with no waiting.
        new UpdatesDao(app).deleteUpdate(111);
        retry.performClick();
        assertEquals(5, ids(adapter));
    }

    @Test
    public void pullToRefreshStillAsksForNewerArticlesOnceTheOlderOnesRanOut() throws Exception {
        ArticleAdapter adapter = open();
        SwipeRefreshLayout swipe = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.swipe_to_refresh);
        ArticleTestSupport.pullToRefresh(swipe);
        Robolectric.buildService(ServiceUpdates.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        assertTrue(ArticleTestSupport.await(() -> ids(adapter) == 6));

        // the end of the list asks for older articles, and the server has none
        Intent older = shadowOf(app).getNextStartedService();
        // isCallForNew false marks the request for older articles.
        assertEquals(false, older.getBooleanExtra("isCallForNew", true));
        Robolectric.buildService(ServiceUpdates.class, older).create().startCommand(0, 1);
        idle();
        View loadMore = list().getRootView().findViewById(R.id.recycler_load_more_card);
        // An empty reply for older articles hides the load-more card.
        assertTrue(ArticleTestSupport.await(() -> loadMore.getVisibility() == View.GONE));

        ArticleTestSupport.pullToRefresh(swipe);
        Intent started = shadowOf(app).getNextStartedService();
        // A later pull must still request newer articles, with isCallForNew true.
        assertTrue(started != null && started.getBooleanExtra("isCallForNew", false));
    }

    @Test
    public void savedArticleRowReboundToAnUnsavedOneIsNotFaded() {
        UpdatesDao dao = new UpdatesDao(app);
        dao.insertUpdate(ArticleTestSupport.update(1, "Article", "Polity", daysAgo(2), 0));
        dao.insertUpdate(ArticleTestSupport.update(2, "Article", "Polity", daysAgo(1), 1));
        ArticleAdapter adapter = open();
        // Position 1 is the newest article, id 2, which is saved and drawn at 0.7 alpha.
        RecyclerView.ViewHolder saved = list().findViewHolderForAdapterPosition(1);
        View story = saved.itemView.findViewById(R.id.update_view);
        assertEquals(0.7f, story.getAlpha(), 0.001f);

        // Rebinding that holder to position 2, the unsaved id 1, must reset the alpha to fully
        // opaque.
        adapter.onBindViewHolder(saved, 2);
        assertEquals(1.0f, story.getAlpha(), 0.001f);
    }

    @Test
    public void articlesFromADateReachNowOnADeviceBehindUtc() {
        TimeZone zone = TimeZone.getDefault();
        // New York is behind UTC; finally restores the default zone so other tests keep their
        // zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            new UpdatesDao(app).insertUpdate(ArticleTestSupport.update(1, "Article", "Polity", daysAgo(0), 0));
            // A count of one means the article stamped now still falls inside a range that starts
            // 30 days back.
            assertEquals(1, new UpdatesDao(app).queryArticlesFromDate(null, 10, daysAgo(30)).getCount());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
