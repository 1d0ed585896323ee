/*
 * Lists videos from two YouTube playlists in one RecyclerView and opens VideoActivity for a tapped
 * item. Each loadPlaylist call shows the loading state and enqueues its own request. Each
 * VideoListCallback appends that response's items to the shared adapter, then shows the list or
 * the retry state depending on whether the adapter holds anything. Because the two requests run
 * independently, the state set by whichever callback runs last is what remains. A banner ad loads
 * only when the app settings enable it.
 */
package com.torrevo.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.VideoListAdapter;
import app.listener.ItemClickListener;
import app.network.ApiClient;
import app.core.prefs.AppPreferences;

import com.torrevo.R;
import com.torrevo.model.VideoList.YoutubeVideoRoot;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class VideoListActivity extends AppCompatActivity implements ItemClickListener {

    RecyclerView recyclerView;
    Button retryButton;
    ProgressBar progressBar;
    VideoListAdapter adapter;
    private Context context;
    String tag = VideoListActivity.class.getSimpleName();

    /**
     * Hides the list and the retry button at once; the final state is chosen later by this
     * request's callback.
     */
    void loadPlaylist(String id){
        showLoading();
        String part = "snippet";
        String key = "YOUR_YOUTUBE_API_KEY";
        // At most 50 items per playlist, and the callback requests no further pages.
        String maxResults = "50";
        retrofit2.Call<YoutubeVideoRoot> call = ApiClient.getApiService(context).getYoutubeVideos(part,
                id, key, maxResults);
        call.enqueue(new VideoListCallback(this));
    }

    private void showLoading() {
        retryButton.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    final void showVideos() {
        retryButton.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    final void showError() {
        retryButton.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(VideoListActivity.this, VideoActivity.class);
        // The id comes from the item snippet's resource id and is sent under "video_id", the key
        // VideoActivity reads.
        intent.putExtra("video_id", adapter.getItem(position).getSnippet().getResourceId().getVideoId());
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        context = getApplicationContext();
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Videos");
        AdView adView = (AdView) findViewById(R.id.adView);
        // The banner loads only when isAudioBanner() is true in the stored app settings. Otherwise
        // the view is set to GONE so it takes no layout space.
        if (AppPreferences.getAppSettings(getApplicationContext()).isAudioBanner()) {
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice("YOUR_TEST_DEVICE_ID");
            adView.loadAd(builder.build());
        }
        else {
            adView.setVisibility(View.GONE);
        }
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Created before any request, so every callback has an adapter to append to.
        adapter = new VideoListAdapter(this, this);
        recyclerView.setAdapter(adapter);
        retryButton = (Button)findViewById(R.id.btnRetry);
        retryButton.setOnClickListener(new PlaylistRetryListener(this));
        // All three views must be bound before loadPlaylist, since showLoading changes each of
        // them.
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        loadPlaylist("PLklMWmAsEnq-df73NYq2_s_osSlri38KX");
        loadPlaylist("PLklMWmAsEnq977EEt3V5_EA_4ro-wJakT");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes this screen; the call still goes on to the superclass and returns its
        // result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
