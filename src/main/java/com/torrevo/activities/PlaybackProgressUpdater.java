/*
 * Refreshes the elapsed/total time label and the seek bar from the MediaPlayer, then reposts
 * itself on activity.handler every 100 milliseconds.
 */
package com.torrevo.activities;

class PlaybackProgressUpdater implements Runnable {
    final AudioActivity activity;

    PlaybackProgressUpdater(AudioActivity audioActivity) {
        this.activity = audioActivity;
    }

    @Override
    public void run() {
        long duration = activity.mediaPlayer.getDuration();
        long currentPosition = activity.mediaPlayer.getCurrentPosition();
        String totalTime = activity.seekHelper.formatTime(duration);
        String elapsedTime = activity.seekHelper.formatTime(currentPosition);
        activity.timeView.setText(elapsedTime + " / " + totalTime);
        activity.seekBar.setProgress(activity.seekHelper.getProgress(currentPosition, duration));
        // Keeps running until it is removed from activity.handler, so stopping playback alone does
        // not stop these updates.
        activity.handler.postDelayed(this, 100);
    }
}
