// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (the stand-in player
// always initializes, so no failure reason is ever handed out).
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS
}
