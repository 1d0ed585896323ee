/*
 * Runs VideoListActivity against StubServer and checks the list it builds. The list must hold four
 * videos from both playlists, none with "Romantic" in the title. Each row must show its title and
 * channel name, and a tap on a row must open VideoActivity for that video. Each activity is
 * registered with ArticleTestSupport so that tearDown can finish it.
 */
package com.torrevo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrevo.R;
import com.torrevo.model.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.prefs.AppPreferences;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    @After
    public void tearDown() {
        // A live activity would be recreated by a later test's night-mode switch, after the server is gone.
        ArticleTestSupport.finish();
    }

    @Test
    public void listsBothPlaylistsWithoutRomanticVideos() throws Exception {
        VideoListActivity activity = openList();

        // Four is also the count openList waits for, so the list is complete by this point.
        assertEquals(4, activity.adapter.getItemCount());
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        for (int i = 0; i < activity.adapter.getItemCount(); i++) {
            assertTrue(!activity.adapter.getItem(i).getSnippet().getTitle().contains("Romantic"));
        }
        // findViewHolderForAdapterPosition gives null for a row that is not laid out; row 0 is on
        // screen after the final idle in openList.
        View row = activity.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(activity.adapter.getItem(0).getSnippet().getTitle(),
                ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("Exam Practice", ((TextView) row.findViewById(R.id.txtChannelName)).getText().toString());
    }

    @Test
    public void tappingARowPlaysThatVideo() throws Exception {
        VideoListActivity activity = openList();
        // The id is read before the click so that the player's text can be matched against it.
        String videoId = activity.adapter.getItem(1).getSnippet().getResourceId().getVideoId();

        activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The player is tracked like the list, so ArticleTestSupport.finish() in tearDown covers
        // it as well.
        VideoActivity player = ArticleTestSupport.track(Robolectric.buildActivity(VideoActivity.class, started).setup()).get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup playerView = player.findViewById(R.id.youtube_player_view);
        // The player view's first child is a TextView whose text names the video and the player
        // style, so the test reads that text.
        String shown = ((TextView) playerView.getChildAt(0)).getText().toString();
        assertTrue(shown, shown.contains("video " + videoId));
        assertTrue(shown, shown.contains("style MINIMAL"));
    }

    /**
     * Saves settings that point the app's server at StubServer's URL before the activity is built,
     * so the list loads from there.
     */
    private static VideoListActivity openList() throws Exception {
        StubServer.start(0);
        AppSettings settings = new AppSettings();
        settings.setServer(StubServer.getUrl());
        AppPreferences.saveSettings(RuntimeEnvironment.getApplication(), settings);
        VideoListActivity activity = ArticleTestSupport.track(Robolectric.buildActivity(VideoListActivity.class).setup()).get();
        // Results arrive asynchronously, so the loop sleeps 20 ms and drains the main looper until
        // four items are present or 15 seconds pass. On timeout the method returns anyway, and the
        // later assertions fail.
        for (long end = System.currentTimeMillis() + 15000; activity.adapter.getItemCount() < 4 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more drain runs any work posted after the fourth item arrived, such as laying out
        // the rows.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
