/*
 * Retry handler for the topic list's custom RecyclerView. It logs the retry and starts
 * ServiceTopic again from the topic list activity.
 */
package com.torrevo.activities;

import android.content.Intent;
import android.util.Log;

import com.torrevo.Service.ServiceTopic;
import com.torrevo.widget.WidgetCustomRecyclerView;

class ArticleTopicRetryListener implements WidgetCustomRecyclerView.OnRetryClickListener {
    final ArticleTopicListActivity activity;
    ArticleTopicRetryListener(ArticleTopicListActivity activity) {this.activity = activity;}

    @Override
    public void onRetry() {
        Log.i(ArticleTopicListActivity.TAG, "onRetryClick: ");
        activity.startService(new Intent(activity, ServiceTopic.class));
    }
}
