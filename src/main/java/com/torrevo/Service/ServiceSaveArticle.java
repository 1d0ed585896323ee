/*
 * IntentService that handles each start intent carrying extras. It broadcasts status 0 on the
 * offline-service action and enqueues a getOfflineUpdates request for the id in the "articleid"
 * extra, with SaveArticleCallback handling the result. Because the request is enqueued rather than
 * executed, onHandleIntent returns as soon as the request is queued.
 */
package com.torrevo.Service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.network.ApiClient;

public class ServiceSaveArticle extends IntentService {

  private static final String saveArticleTag =
      ServiceSaveArticle.class.getSimpleName();

  private LocalBroadcastManager broadcaster;
  private Context context;

  public ServiceSaveArticle() {
    // The string is only the name given to the IntentService worker thread.
    super("ServiceQBank");
  }

  static String getSaveArticleTag() {
    return saveArticleTag;
  }

  /**
   * Listeners registered for the offline-service action receive the status under "service_status".
   */
  public void sendStatus(int status) {
    Intent intent = new Intent();
    intent.setAction("com.torrevo.common.BROADCAST.offline_service");
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    intent.putExtra("service_status", status);
    broadcaster.sendBroadcast(intent);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Created before any intent reaches onHandleIntent, which needs it for sendStatus.
    broadcaster = LocalBroadcastManager.getInstance(getApplicationContext());
    // init the service here
    context = getApplicationContext();
  }

  /**
   * Requests the article with the id passed in the intent extras from the API
   * */
  @Override
  protected void onHandleIntent(Intent intent) {
    // Intents that are null or have no extras are ignored, so no status is broadcast for them.
    if (intent != null) {
      final Bundle bundle = intent.getExtras();
      if (bundle != null) {
        sendStatus(0);
        // A missing "articleid" extra still sends a request, with id 0.
        int articleId = intent.getIntExtra("articleid", 0);
        Log.i(saveArticleTag,
            "onHandleIntent: " + articleId);
        //Call API
        ApiClient.getApiService( context).
            getOfflineUpdates(
                articleId)
            .enqueue(new SaveArticleCallback(this));

      }
    }

  }

  @Override
  public void onStart(Intent intent, int startId) {
    // The superclass queues the intent for onHandleIntent on the worker thread; this override only
    // adds a log line.
    super.onStart(intent, startId);
    Log.i(saveArticleTag, "onStart: ");
  }
}
