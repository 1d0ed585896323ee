/*
 * Runs one mock-test fetch per start command. onCreate sets up the application context and the
 * local broadcaster, plus the foreground notification on Android O and later. onStartCommand
 * broadcasts status 0, reads the newest stored timestamp from MockTestDao and enqueues the request
 * with the saved exam and language. MockTestCallback then works with the service through its
 * package-visible members: sendStatus, isAppInForeground and showMockTestNotification.
 */
package com.torrevo.Service;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torrevo.R;
import com.torrevo.activities.MockTestListActivity;
import com.torrevo.common.NotificationHelper;

import app.core.prefs.AppPreferences;
import app.network.ApiClient;
import app.store.MockTestDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Started service that fetches the mock tests newer than the stored ones and hands the reply to
 * MockTestCallback. Status goes out on the local broadcast "mock_test_service".
 */
public class ServiceMockTest extends Service {

  static final String mockTestTag = ServiceMockTest.class.getSimpleName();

  /**
   * Assigned in onCreate, so sendStatus can only be used after onCreate has run.
   */
  private LocalBroadcastManager broadcaster;
  /**
   * The application context, set in onCreate and shared with the DAO and API client.
   */
  Context context;

  /**
   * Status 0 started, 1 failed, 2 done, under the "mock_test_service" action.
   */
  public void sendStatus(int status) {
    Intent intent = new Intent();
    intent.setAction("mock_test_service");
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    intent.putExtra("service_status", status);
    // Goes only to receivers registered in this process through LocalBroadcastManager for this
    // action, never system-wide.
    broadcaster.sendBroadcast(intent);
  }

  /**
   * True while one of the app's screens is in front of the user.
   */
  final boolean isAppInForeground() {
    // A missing ActivityManager leads to the same false result as an empty process list.
    ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> processes =
        activityManager == null ? null : activityManager.getRunningAppProcesses();
    // getRunningAppProcesses can return null, which is treated as not in the foreground.
    if (processes == null) return false;
    for (ActivityManager.RunningAppProcessInfo process : processes) {
      // Only a process whose name equals the package name counts, so a foreground process with any
      // other name does not match.
      if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
          && getPackageName().equals(process.processName)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Tells the user which tests arrived; a tap opens the mock test list.
   */
  final void showMockTestNotification(ArrayList<String> labels) {
    Intent resultIntent = new Intent(this, MockTestListActivity.class);
    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
    // Only the list activity goes on the back stack, without a parent chain.
    stackBuilder.addNextIntent(resultIntent);
    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, updating its extras on
    // each notification.
    PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
        PendingIntent.FLAG_UPDATE_CURRENT);

    String CHANNEL_ID = getString(R.string.default_notification_channel_id);
    NotificationManager notificationManager =
        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

    NotificationCompat.Builder notificationBuilder =
        new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
            .setSmallIcon(R.drawable.notification_icon)
            .setContentTitle(labels.size() == 1 ? "New Mock Test" : labels.size() + " New Mock Tests")
            .setContentText(TextUtils.join(", ", labels))
            .setAutoCancel(true)
            .setContentIntent(resultPendingIntent)
            .setWhen(System.currentTimeMillis());

    // Fixed id 300, so a new mock-test notification replaces the previous one instead of stacking;
    // ServiceQBank uses 201.
    notificationManager.notify(300, notificationBuilder.build());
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
    // On Android O and later a service started with startForegroundService must call
    // startForeground soon after it is created.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      startForeground(NotificationHelper.getNotificationId(),
          NotificationHelper.getForegroundNotification(context));
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Sent before the request so listeners can show progress; failure (1) and completion (2) are
    // sent through the same method.
    sendStatus(0);

    // The newest stored timestamp goes with the request, so the fetch is keyed to what is already
    // saved.
    String lastTimestamp = new MockTestDao(context).getLatestTimestamp();

    ApiClient.getApiService(context).getMockTests(lastTimestamp,
        AppPreferences.getExam(context), AppPreferences.getLanguage(context))
        .enqueue(new MockTestCallback(this));

    // If the process is killed, the system does not restart the service until it is started again.
    return Service.START_NOT_STICKY;
  }
}
