/*
 * Background service that requests the question subjects for the exam and language chosen in
 * preferences and hands the response to QSubjectCallback. onCreate prepares the local broadcaster
 * and, on Android O and later, starts in the foreground. Every start command then broadcasts
 * status 0 before it enqueues the request.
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

public class ServiceQSubject extends Service {


  private static final String qSubjectTag = ServiceQSubject.class.getSimpleName();
  Context context;
  private LocalBroadcastManager broadcaster;

  static String getQSubjectTag() {
    return qSubjectTag;
  }

  /**
   * Uses the "qbsubjectservice" action, which ServiceQBankCurrent shares, so receivers cannot tell
   * the two services apart by action alone.
   */
  public void sendStatus(int status) {
    Intent intent = new Intent();
    intent.setAction("qbsubjectservice");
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
    // Set before onStartCommand, which passes it to the API client.
    context = getApplicationContext();

    if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      startForeground ( NotificationHelper.getNotificationId(), NotificationHelper.getForegroundNotification(getApplicationContext()));}
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    sendStatus(0);

    String appExam = AppPreferences.getExam(getApplicationContext());
    String appLang = AppPreferences.getLanguage(getApplicationContext());

    //Call API
    ApiClient.getApiService(context).getQuestionSubjects(appExam, appLang)
        .enqueue(new QSubjectCallback(this));

    // Not restarted by the system after the process is killed; callers must start it again.
    return Service.START_NOT_STICKY;
  }

}
