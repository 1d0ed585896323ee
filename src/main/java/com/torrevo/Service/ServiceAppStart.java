package com.torrevo.Service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.torrevo.activities.MainActivity;
import com.torrevo.common.NotificationHelper;

/**
 * Started by the "START_APP" push message: opens the app at its start screen, as the daily
 * "start_app" job does, then stops.
 */
public class ServiceAppStart extends Service {

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Required on Android O and later for a service started with startForegroundService.
      startForeground(NotificationHelper.getNotificationId(), NotificationHelper.getForegroundNotification(getApplicationContext()));
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    Intent appStartIntent = new Intent(getApplicationContext(), MainActivity.class);
    // Started from a service, so the activity needs a task of its own.
    appStartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(appStartIntent);
    stopSelf(startId);
    return START_NOT_STICKY;
  }
}
