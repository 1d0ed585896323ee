/*
 * Handles one playlist response for VideoListActivity. A successful response with a positive total
 * adds each item to the shared adapter, skipping any item whose title contains "Romantic".
 * Unsuccessful or empty responses add nothing. In every case the screen then shows the list if the
 * adapter holds at least one item, from this playlist or the other, and the retry state otherwise.
 */
package com.torrevo.activities;

import android.util.Log;
import android.widget.Toast;

import com.torrevo.model.VideoList.Item;
import com.torrevo.model.VideoList.YoutubeVideoRoot;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

class VideoListCallback implements retrofit2.Callback<YoutubeVideoRoot> {
    final VideoListActivity activity;
    VideoListCallback(VideoListActivity activity) {this.activity = activity;}

    @Override
    public void onResponse(retrofit2.Call<YoutubeVideoRoot> call, retrofit2.Response<YoutubeVideoRoot> response) {
        if (response.isSuccessful()) {
            // Tests totalResults rather than the items list; a total of 0 skips the loop entirely.
            if (response.body().getPageInfo().getTotalResults() > 0) {
                List<Item> itemList = response.body().getItems();
                for (int i = 0; i < itemList.size(); i++) {
                    // contains is case-sensitive, so a title holding "romantic" in lower case is
                    // still added.
                    if (itemList.get(i).getSnippet().getTitle().contains("Romantic")) {
                        continue;
                    }
                    activity.adapter.addItem(itemList.get(i));
                }
            }
        }
        // Checks the adapter's total rather than this response, so an empty second playlist does
        // not hide videos the first one added.
        if (activity.adapter.getItemCount() > 0) {
            activity.showVideos();
        }
        else {
            activity.showError();
        }
    }

    /**
     * On a transport failure the retry state is shown unless the other playlist already added
     * videos, then a toast explains the exception type.
     */
    @Override
    public void onFailure(retrofit2.Call<YoutubeVideoRoot> call, Throwable t) {
        if (activity.adapter.getItemCount() <= 0) {
            activity.showError();
        }
        String errorMessage;
        // Only ConnectException and timeouts get their own messages; JSON errors and any other
        // throwable share one text.
        if (t instanceof ConnectException) {
            Log.e(activity.tag, "Error ConnectException");
            errorMessage = "No internet connection.";
        } else if (t instanceof SocketTimeoutException) {
            Log.e(activity.tag, "Error SocketTimeoutException");
            errorMessage = "Timeout, try again.";
        } else if (t instanceof com.google.gson.JsonSyntaxException) {
            Log.e(activity.tag, "Error JsonSyntaxException");
            errorMessage = "Something went wrong, Please try again.";
        } else {
            Log.e(activity.tag, "Error :", t);
            errorMessage = "Something went wrong, Please try again.";
        }
        Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
    }
}
