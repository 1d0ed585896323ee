// Stand-in for the YouTube Android Player API's YouTubePlayer with its PlayerStyle, Provider and
// OnInitializedListener: the player YouTubePlayerView.initialize hands over keeps the style, the
// full-screen flag and the video id it is given (nothing is played).
package com.google.android.youtube.player;

public interface YouTubePlayer {

    enum PlayerStyle {
        DEFAULT, MINIMAL, CHROMELESS
    }

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }

    void setPlayerStyle(PlayerStyle style);

    void setFullscreen(boolean fullscreen);

    void loadVideo(String videoId);
}
