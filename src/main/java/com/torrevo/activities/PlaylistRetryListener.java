/*
 * Retry button handler for the video list. It loads the same two playlists that
 * VideoListActivity.onCreate loads, and each load gets its own request and callback.
 */
package com.torrevo.activities;

import android.view.View;

class PlaylistRetryListener implements View.OnClickListener {
    final VideoListActivity activity;
    PlaylistRetryListener(VideoListActivity activity) {this.activity = activity;}

    @Override
    public void onClick(View v) {
        activity.loadPlaylist("PLklMWmAsEnq-df73NYq2_s_osSlri38KX");
        activity.loadPlaylist("PLklMWmAsEnq977EEt3V5_EA_4ro-wJakT");
    }
}
