/*
 * Tests the topic picker screen: retry fetches topics from the stub through ServiceTopic, and
 * picking a topic returns it as the screen's result. An error reply must end loading and offer
 * retry again, and a completed broadcast must reload stored topics without duplicating them. setUp
 * empties the store and starts the stub; tearDown destroys tracked screens and stops the stub.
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
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrevo.R;
import com.torrevo.Service.ServiceTopic;
import com.torrevo.model.AppSettings;
import com.torrevo.model.Topic.Topic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.core.prefs.AppPreferences;
import app.store.TopicDao;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ArticleTopicListActivityTest {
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
    public void retryFetchesTopicsAndPickingOneReturnsIt() throws Exception {
        ArticleTopicListActivity activity = ArticleTestSupport.track(Robolectric.buildActivity(ArticleTopicListActivity.class)).setup().get();
        View retry = activity.findViewById(R.id.recycler_btn_retry);
        // The store is empty, so the screen opens offering retry.
        assertEquals(View.VISIBLE, retry.getVisibility());

        retry.performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ServiceTopic.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the service start, so the test builds and runs the service.
        Robolectric.buildService(ServiceTopic.class, started).create().startCommand(0, 1);

        RecyclerView list = activity.findViewById(R.id.recycler_recycler_view);
        // The stub serves four topics; await covers the reply arriving off the main thread, and
        // the short idle lets the list lay out its rows.
        assertTrue(ArticleTestSupport.await(() -> list.getAdapter().getItemCount() == 4));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // In the stub's order, Economy is at position 1.
        TextView economy = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.text);
        assertEquals("Economy", economy.getText().toString());
        economy.performClick();
        // The result carries the topic name under key_topic and filter type 6 under
        // key_filter_type, and the screen finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Economy", shadowOf(activity).getResultIntent().getStringExtra("key_topic"));
        assertEquals(6, shadowOf(activity).getResultIntent().getIntExtra("key_filter_type", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void errorReplyEndsLoadingAndOffersRetry() throws Exception {
        ArticleTopicListActivity activity = ArticleTestSupport.track(Robolectric.buildActivity(ArticleTopicListActivity.class)).setup().get();
        // The server URL changes after the screen is open, so the service reads it when it runs.
        AppSettings settings = new AppSettings();
        // A path the replacement does not serve: the topics request gets 404.
        settings.setServer(StubServer.getUrl() + "/none/");
        AppPreferences.saveSettings(app, settings);

        View retry = activity.findViewById(R.id.recycler_btn_retry);
        retry.performClick();
        Robolectric.buildService(ServiceTopic.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Delivers the service's status broadcasts to the screen.
        shadowOf(Looper.getMainLooper()).idle();

        View progress = activity.findViewById(R.id.recycler_progress_main);
        // After the failure, retry shows again and the progress view is hidden.
        assertTrue(ArticleTestSupport.await(() -> retry.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void completedBroadcastReloadsTopicsWithoutRepeatingThem() {
        String[] names = {"Polity", "Economy"};
        // Two topics are stored before the screen opens, so the list starts with two rows.
        for (int i = 0; i < names.length; i++) {
            Topic topic = new Topic();
            topic.setId(i + 1);
            topic.setTopicName(names[i]);
            new TopicDao(app).insertTopic(topic);
        }
        ArticleTopicListActivity activity = ArticleTestSupport.track(Robolectric.buildActivity(ArticleTopicListActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());

        // Imitates the topic service announcing status 2 on the topicservice action, as a
        // completed run would.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("topicservice")
                .addCategory(Intent.CATEGORY_DEFAULT).putExtra("service_status", 2));
        shadowOf(Looper.getMainLooper()).idle();
        // The reload replaces the rows instead of appending them, so the count stays at two.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
