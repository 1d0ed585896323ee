package com.torrevo.activities;

/**
 * Refreshes the elapsed and total time label and the seek bar, then schedules itself again.
 */
class PlaybackProgressUpdater implements Runnable {
    final AudioActivity activity;

    PlaybackProgressUpdater(AudioActivity audioActivity) {
        this.activity = audioActivity;
    }

    @Override
    public void run() {
        long duration = (long) activity.mediaPlayer.getDuration();
        long currentPosition = (long) activity.mediaPlayer.getCurrentPosition();
        String formatTime = activity.seekHelper.formatTime(duration);
        String formatTime2 = activity.seekHelper.formatTime(currentPosition);
        activity.timeView.setText(formatTime2 + " / " + formatTime);
        activity.seekBar.setProgress(activity.seekHelper.getProgress(currentPosition, duration));
        // Reposts every 100 ms, so it keeps running until the handler callbacks are removed.
        activity.handler.postDelayed(this, 100);
    }
}
