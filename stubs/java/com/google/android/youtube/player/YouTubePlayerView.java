// Stand-in for the YouTube Android Player API's YouTubePlayerView: initialize hands the listener
// (on the main thread) a player that keeps the video id, style and full-screen flag it is given,
// and the view shows them as text where the video would play.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final TextView screen;
    private final StandInPlayer player = new StandInPlayer();

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        screen = new TextView(context);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        addView(screen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, player, false);
            }
        });
    }

    private final class StandInPlayer implements YouTubePlayer {
        private PlayerStyle style = PlayerStyle.DEFAULT;
        private boolean fullscreen;
        private String videoId;

        @Override
        public void setPlayerStyle(PlayerStyle style) {
            this.style = style;
            show();
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            this.fullscreen = fullscreen;
            show();
        }

        @Override
        public void loadVideo(String videoId) {
            this.videoId = videoId;
            show();
        }

        private void show() {
            screen.setText("video " + videoId + "\nstyle " + style + (fullscreen ? ", full screen" : ""));
        }
    }
}
