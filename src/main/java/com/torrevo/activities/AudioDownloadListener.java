/*
 * Reacts to one download started for the list row at position. It shows progress in the shared
 * downloadDialog. On completion it sets that row's status from whether the file now exists in
 * musicDir, then closes the dialog. On failure it closes the dialog and shows the error text.
 */
package com.torrevo.activities;

import android.util.Log;
import android.widget.Toast;

import com.torrevo.model.Audio.AudioMeta;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;

import java.io.File;

class AudioDownloadListener implements DownloadStatusListenerV1 {
    final AudioActivity activity;
    /**
     * Row index fixed when the download starts; the row it names must still be at that index when
     * the download ends.
     */
    final int position;

    AudioDownloadListener(AudioActivity audioActivity, int position) {
        this.activity = audioActivity;
        this.position = position;
    }

    @Override
    public void onDownloadFailed(DownloadRequest request, int errorCode, String errorMessage) {
        Log.i(activity.tag, "onDownloadFailed: " + errorMessage);
        activity.dismissDownloadDialog();
        Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDownloadComplete(DownloadRequest request) {
        Log.i(activity.tag, "onDownloadComplete: ");
        String storageAudioName = activity.audioAdapter.getAudio(position).getStorageAudioName();
        AudioMeta audioMeta = activity.audioAdapter.getAudio(position);
        // The status comes from the disk, not from the completion callback alone: a file that is
        // still missing leaves the row on "Download".
        if (new File(activity.musicDir + "/" + storageAudioName).exists()) {
            audioMeta.setAudioStatus("Play");
        } else {
            audioMeta.setAudioStatus("Download");
        }
        activity.audioAdapter.notifyItemChanged(position);
        activity.dismissDownloadDialog();
    }

    @Override
    public void onProgress(DownloadRequest request, long totalBytes, long downloadedBytes, int progress) {
        activity.downloadDialog.setMessage("Downloading.." + (downloadedBytes / 1024) + " KB" + " of " + (totalBytes / 1024) + " KB");
        // Multiplying before dividing, in long arithmetic, keeps the percent exact: 512000 of
        // 1024000 bytes gives 51200000 / 1024000 = 50.
        activity.downloadDialog.setProgress((int) ((downloadedBytes * 100) / totalBytes));
    }
}
