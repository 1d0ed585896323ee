/*
 * Starts playback through activity.play() as soon as the MediaPlayer reports that it has finished
 * preparing its source.
 */
package com.torrevo.activities;

import android.media.MediaPlayer;

class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    final AudioActivity activity;

    AudioPreparedListener(AudioActivity audioActivity) {
        this.activity = audioActivity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.play();
    }
}
