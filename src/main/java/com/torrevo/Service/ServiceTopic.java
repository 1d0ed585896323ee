/*
 * Background service that requests topics for the chosen exam and language and passes the response
 * to TopicCallback. onCreate sets up the local broadcaster and, on Android O and later, enters the
 * foreground. Each start command broadcasts status 0 on "topicservice" before it enqueues the
 * request.
 */
package com.torrevo.Service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torrevo.common.NotificationHelper;

import app.network.ApiClient;
import app.core.prefs.AppPreferences;

public class ServiceTopic extends Service {

  private static final String topicTag = ServiceTopic.class.getSimpleName();
  private LocalBroadcastManager broadcaster;
  Context context;

  static String getTopicTag() {
    return topicTag;
  }

  /**
   * Uses its own "topicservice" action, so topic status does not reach receivers of the
   * question-subject action.
   */
  public void sendStatus(int status) {
    Intent intent = new Intent();
    intent.setAction("topicservice");
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    intent.putExtra("service_status", status);
    broadcaster.sendBroadcast(intent);
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // init the service here
    broadcaster = LocalBroadcastManager.getInstance(getApplicationContext());
    // onCreate always runs before onStartCommand, so the broadcaster and context are ready when
    // status 0 is sent.
    context = getApplicationContext();
    if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      startForeground ( NotificationHelper.getNotificationId(), NotificationHelper.getForegroundNotification(getApplicationContext()));}
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    sendStatus(0);

    String appExam= AppPreferences.getExam(getApplicationContext());
    String appLang=AppPreferences.getLanguage(getApplicationContext());

    //Call API
    ApiClient.getApiService(context).getTopics(
        appExam, appLang)
        .enqueue(new TopicCallback(this));

    // Not restarted after the process is killed; callers must start it again.
    return Service.START_NOT_STICKY;
  }

}
