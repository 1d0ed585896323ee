/*
 * Mirrors ServiceMockTest for papers. onCreate prepares the application context and the local
 * broadcaster, plus the foreground notification on Android O and later. Each start broadcasts
 * status 0, reads the newest stored timestamp from PaperListDao and enqueues the paper list
 * request for the saved exam and language. PaperListCallback carries the reply onward and reports
 * back through sendStatus.
 */
package com.torrevo.Service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torrevo.common.NotificationHelper;

import app.core.prefs.AppPreferences;
import app.network.ApiClient;
import app.store.PaperListDao;

/**
 * Started service that fetches the papers of the mock tests and hands the reply to
 * PaperListCallback. Status goes out on the local broadcast "paper_list".
 */
public class ServicePaperList extends Service {

  private static final String paperListTag = ServicePaperList.class.getSimpleName();

  /**
   * Set in onCreate; sendStatus depends on it.
   */
  private LocalBroadcastManager broadcaster;
  Context context;

  static String getPaperListTag() {
    return paperListTag;
  }

  /**
   * Status 0 started, 1 failed, 2 done, under the "paper_list" action.
   */
  public void sendStatus(int status) {
    Intent intent = new Intent();
    intent.setAction("paper_list");
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    intent.putExtra("service_status", status);
    // Only receivers registered with LocalBroadcastManager for the "paper_list" action see this.
    broadcaster.sendBroadcast(intent);
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    context = getApplicationContext();
    broadcaster = LocalBroadcastManager.getInstance(context);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      startForeground(NotificationHelper.getNotificationId(),
          NotificationHelper.getForegroundNotification(context));
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    sendStatus(0);

    // The newest timestamp stored by PaperListDao keys the request to what is already saved.
    String lastTimestamp = new PaperListDao(context).getLatestTimestamp();

    ApiClient.getApiService(context).getPaperList(lastTimestamp,
        AppPreferences.getExam(context), AppPreferences.getLanguage(context))
        .enqueue(new PaperListCallback(this));

    // Not restarted by the system after being killed; a new start is needed.
    return Service.START_NOT_STICKY;
  }
}
