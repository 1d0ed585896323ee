/*
 * Handles the play/pause button. With no playback position yet, it starts the first row whose
 * status is "Play". Otherwise it toggles between resuming and pausing the MediaPlayer.
 */
package com.torrevo.activities;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class PlayPauseClickListener implements View.OnClickListener {
    final AudioActivity activity;

    PlayPauseClickListener(AudioActivity audioActivity) {
        this.activity = audioActivity;
    }

    @Override
    public void onClick(View v) {
        // A position of zero counts as nothing loaded, so a track sitting at its very start goes
        // through the search again instead of resuming.
        if (activity.mediaPlayer.getCurrentPosition() <= 0) {
            // Nothing loaded yet: start the first track marked as downloaded
            boolean found = false;
            int i = 0;
            while (true) {
                if (i >= activity.audioAdapter.getItemCount()) {
                    break;
                } else if (activity.audioAdapter.getAudio(i).getAudioStatus().equalsIgnoreCase("Play")) {
                    found = true;
                    activity.currentPosition = i;
                    String filename = activity.audioAdapter.getAudio(i).getFileName();
                    // Looks in internalFilesDir: a file there plays at once, otherwise
                    // loadAudio(i) is left to prepare row i.
                    if (new File(activity.internalFilesDir + "/" + filename).exists()) {
                        activity.playFile(filename);
                    } else {
                        activity.loadAudio(i);
                    }
                    Log.i(activity.tag, "onClick: play new " + i);
                    break;
                } else {
                    i++;
                }
            }
            if (!found) {
                Toast.makeText(activity, "Please download audio.", Toast.LENGTH_SHORT).show();
                return;
            }
            // When no row is marked "Play" the user is asked to download first; both outcomes end
            // here, so this path never falls through to the pause/resume toggle.
            return;
        }
        Log.i(activity.tag, "onClick: play");
        if (!activity.mediaPlayer.isPlaying()) {
            activity.resumePlayback();
        } else {
            Log.i(activity.tag, "onClick: pause");
            activity.pausePlayback();
        }
    }
}
