/*
 * Lists article topics from the local store and returns the tapped topic to the caller as an
 * activity result. A local broadcast from the topic service drives the list state: a start shows
 * loading, and a finish (success or failure) shows the content and reloads the topics from the
 * store. When the store has no topics, the list shows retry, and ArticleTopicRetryListener handles
 * the tap.
 */
package com.torrevo.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.torrevo.R;
import com.torrevo.model.Topic.Topic;
import com.torrevo.widget.WidgetCustomRecyclerView;

import app.adapter.TopicListAdapter;
import app.listener.ItemClickListener;
import app.store.TopicDao;

public class ArticleTopicListActivity extends AppCompatActivity implements ItemClickListener {
    static final String TAG = "ArticleTopicListActivity";
    private Context context;
    private ServiceStatusReceiver receiver;
    TopicListAdapter adapter;
    WidgetCustomRecyclerView recyclerView;

    /**
     * Maps service_status to the list state. 0 shows loading; 1 (failed) and 2 (completed) both
     * show the content and reload; any other value is ignored. A broadcast without the extra
     * defaults to 2, so it counts as completed.
     */
    public class ServiceStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int status = intent.getIntExtra("service_status", 2);
            if (status != 0) {
                if (status != 1) {
                    if (status != 2) {
                        return;
                    }
                    Log.i(ArticleTopicListActivity.TAG, "onReceive: complected");
                } else {
                    Log.d(ArticleTopicListActivity.TAG, "onReceive() returned: failed");
                }
                ArticleTopicListActivity.this.recyclerView.showContent();
                ArticleTopicListActivity.this.loadTopics();
                return;
            }
            Log.i(ArticleTopicListActivity.TAG, "onReceive: started");
            ArticleTopicListActivity.this.recyclerView.showLoading();
        }
    }

    /**
     * Reads the "_id" and "Topic" columns of each row into a Topic. A null or empty cursor shows
     * retry and keeps whatever adapter is already attached. The cursor is closed on both paths.
     */
    private void loadTopics() {
        Topic topic;
        Cursor topics = new TopicDao(this.context).getTopics();
        if (topics == null || topics.getCount() <= 0) {
            if (topics != null) {
                topics.close();
            }
            this.recyclerView.showRetry();
            return;
        }
        // Each load fills a new adapter, so a reload does not repeat the topics already listed.
        this.adapter = new TopicListAdapter(this, this);
        this.recyclerView.setAdapter(this.adapter);
        while (topics.moveToNext()) {
            topic = new Topic();
            topic.setId(topics.getInt(topics.getColumnIndex("_id")));
            topic.setTopicName(topics.getString(topics.getColumnIndex("Topic")));
            // Rows are added after the adapter is attached to the view.
            this.adapter.addTopic(topic);
        }
        topics.close();
    }

    private void registerServiceReceiver() {
        // Only local broadcasts inside this app with action "topicservice" reach this receiver,
        // and they may carry the default category.
        IntentFilter intentFilter = new IntentFilter("topicservice");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        this.receiver = new ServiceStatusReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(this.receiver, intentFilter);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Returns the tapped topic name with filter type 6 as RESULT_OK to the caller, then
        // closes.
        Intent intent = new Intent();
        // The position indexes the adapter filled by the most recent loadTopics.
        String topicName = this.adapter.getTopic(position).getTopicName();
        intent.putExtra("key_topic", topicName);
        intent.putExtra("key_filter_type", 6);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_topic_list);
        this.context = getApplicationContext();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The receiver is registered before the first load, so any status sent after this point
        // updates the list.
        registerServiceReceiver();
        this.recyclerView = (WidgetCustomRecyclerView) findViewById(R.id.recyclerView);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // This empty adapter stays in place when the first load finds no topics. A successful load
        // replaces it.
        this.adapter = new TopicListAdapter(this, this);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setOnRetryClickListener(new ArticleTopicRetryListener(this));
        loadTopics();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        // Finishing without setResult gives the caller RESULT_CANCELED, unlike a topic tap.
        finish();
        return false;
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, which pairs it with registerServiceReceiver in
        // onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.receiver);
        super.onDestroy();
    }
}
