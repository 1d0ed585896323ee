/*
 * Keeps the activity's audio list in step with a Firebase Realtime Database child listener. Each
 * added, changed or removed child is read as an AudioMeta and matched to list rows by key,
 * ignoring case. A row offers "Play" or "Download" depending on whether a file named by
 * getStorageAudioName exists under activity.musicDir. Every added child also hides the loading
 * spinner and shows the player card.
 */
package com.torrevo.activities;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.torrevo.R;
import com.torrevo.model.Audio.AudioMeta;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

import java.io.File;

class AudioChildEventListener implements ChildEventListener {
    final AudioActivity activity;

    AudioChildEventListener(AudioActivity audioActivity) {
        this.activity = audioActivity;
    }

    @Override
    public void onCancelled(DatabaseError error) {
        Log.w(activity.tag, "postComments:onCancelled", error.toException());
        // The toast appears only when nothing is listed yet; with rows already shown, a cancelled
        // listener is just logged.
        if (activity.audioAdapter.getItemCount() <= 0) {
            Toast.makeText(activity, "No internat connection.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onChildRemoved(DataSnapshot snapshot) {
        Log.i(activity.tag, "onChildRemoved: " + snapshot.getKey());
        AudioMeta audioMeta = snapshot.getValue(AudioMeta.class);
        // Linear search: only the first row whose key matches is removed, and a key with no row
        // changes nothing.
        for (int i = 0; i < activity.audioAdapter.getItemCount(); i++) {
            if (audioMeta.getKey().equalsIgnoreCase(activity.audioAdapter.getAudio(i).getKey())) {
                activity.audioAdapter.removeAudio(i);
                return;
            }
        }
    }

    @Override
    public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
        Log.i(activity.tag, "onChildAdded: " + snapshot.getKey().toString());
        AudioMeta audioMeta = snapshot.getValue(AudioMeta.class);
        audioMeta.setAudioStatus(new File(activity.musicDir + "/" + audioMeta.getStorageAudioName()).exists() ? "Play" : "Download");
        // Entries with an empty or null title stay out of the list, yet the spinner below is still
        // hidden for them.
        if (!TextUtils.isEmpty(audioMeta.getTitle())) {
            activity.audioAdapter.addAudio(audioMeta);
        }
        // Runs for every added child, so the spinner lookup and the visibility changes repeat once
        // per entry.
        activity.progressBar = (ProgressBar) activity.findViewById(R.id.progress_bar);
        activity.progressBar.setVisibility(View.GONE);
        activity.mediaPlayerCard.setVisibility(View.VISIBLE);
    }

    @Override
    public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
        Log.i(activity.tag, "onChildMoved: " + snapshot.getKey());
    }

    @Override
    public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
        AudioMeta audioMeta = snapshot.getValue(AudioMeta.class);
        File file = new File(activity.musicDir + "/" + audioMeta.getStorageAudioName());
        // A changed entry makes the local copy out of date, so the file is deleted and the row
        // falls back to "Download" until the new version is fetched.
        audioMeta.setAudioStatus("Download");
        if (file.exists()) {
            file.delete();
        }
        // If no row carries this key, nothing is replaced and the changed entry is not added
        // either.
        for (int i = 0; i < activity.audioAdapter.getItemCount(); i++) {
            if (audioMeta.getKey().equalsIgnoreCase(activity.audioAdapter.getAudio(i).getKey())) {
                activity.audioAdapter.replaceAudio(i, audioMeta);
                return;
            }
        }
    }
}
