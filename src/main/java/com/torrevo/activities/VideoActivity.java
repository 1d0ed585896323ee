/*
 * Plays one YouTube video full screen. onCreate reads the video id from the "video_id" extra,
 * which VideoListActivity sets, and starts player initialization with this activity as the
 * listener. On success, a player that was not restored gets the minimal style, goes full screen
 * and loads the video. On failure, a toast is shown and the screen closes.
 */
package com.torrevo.activities;

import android.os.Bundle;
import android.widget.Toast;

import com.torrevo.R;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class VideoActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    private YouTubePlayerView playerView;
    private String videoId;

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        if (!wasRestored) {
            youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
            youTubePlayer.setFullscreen(true);
            youTubePlayer.loadVideo(videoId);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        Toast.makeText(this, "Initialization failed, try again.", Toast.LENGTH_SHORT).show();
        // Closes the screen because the player cannot be used after a failed initialization.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        videoId = getIntent().getStringExtra("video_id");
        playerView = (YouTubePlayerView) findViewById(R.id.youtube_player_view);
        playerView.initialize("YOUR_YOUTUBE_API_KEY", this);
    }
}
