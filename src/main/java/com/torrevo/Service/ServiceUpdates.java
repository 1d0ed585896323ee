/*
 * For each start intent, reads the exam and language from preferences and takes the isCallForNew
 * flag and topic type from the intent. It then looks up a stored boundary id and timestamp in
 * UpdatesDao for that type and direction and sends all of these to getUpdates. UpdatesCallback
 * receives the response together with the same flag. Status goes out on one broadcast action,
 * either alone through sendStatus or with a count and the flag through sendUpdateStatus.
 * showUpdateNotification lists new article titles.
 */
package com.torrevo.Service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torrevo.R;
import com.torrevo.activities.HomeActivity;
import com.torrevo.common.NotificationHelper;

import app.network.ApiClient;
import app.core.prefs.AppPreferences;
import app.store.UpdatesDao;

import java.util.ArrayList;
import java.util.Random;

/**
 * Fetches article updates for the topic type passed in the intent,
 * defaulting it to "All" when none is passed.
 * */
public class ServiceUpdates extends Service {

  private static final String updatesTag = ServiceUpdates.class.getSimpleName();

  /**
   * Created in onCreate; both broadcast methods depend on it.
   */
  private LocalBroadcastManager broadcaster;
  private Context context;

  static String getUpdatesTag() {
    return updatesTag;
  }

  /**
   * Each title is followed by a newline, so titles "A" and "B" give "A\nB\n" under the heading "2
   * New Articles". The big-text style lets the expanded notification show every line.
   */
  void showUpdateNotification(ArrayList<String> titles) {
    String msg = "";
    for (int i = 0; i < titles.size(); i++) {
      msg += titles.get(i) + "\n";
    }

    Intent resultIntent = new Intent(this, HomeActivity.class);
    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
    stackBuilder.addNextIntentWithParentStack(resultIntent);
    PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
        0, PendingIntent.FLAG_UPDATE_CURRENT);

    String CHANNEL_ID = this.getString(R.string.default_notification_channel_id);// The id of the channel.

    NotificationManager notificationManager =
        (NotificationManager) this.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE);

    NotificationCompat.Builder notificationBuilder =
        new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
    notificationBuilder.setSmallIcon(R.drawable.notification_icon);
    notificationBuilder.setBadgeIconType(R.drawable.notification_icon);
    notificationBuilder.setChannelId(CHANNEL_ID);
    notificationBuilder.setContentTitle(titles.size() + " New Articles");
    notificationBuilder.setContentText(msg);
    notificationBuilder.setAutoCancel(true);
    notificationBuilder.setContentIntent(resultPendingIntent);
    notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
    notificationBuilder.setChannelId(CHANNEL_ID);
    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
    bigTextStyle.bigText(msg);
    notificationBuilder.setStyle(bigTextStyle);//Support for long messages

    notificationBuilder.setWhen(System.currentTimeMillis());
    Random rand = new Random();
    // nextInt(15) yields 0 to 14, so ids fall in 65 to 79. Separate ids let several update
    // notifications show at once, though two posts can draw the same id and the later replaces the
    // earlier.
    int notificationId = rand.nextInt(15) +65;
    notificationManager.notify(notificationId, notificationBuilder.build());

  }

  /**
   * Status only; receivers find no "key_update_count" or "isCallForNew" extras in this broadcast.
   */
  public void sendStatus(int status) {
    Intent intent = new Intent();
    intent.setAction("com.torrevo.common.BROADCAST.UPDATE" +
        ".SERVICE");
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    intent.putExtra("service_status", status);
    broadcaster.sendBroadcast(intent);
  }

  /**
   * Same action as sendStatus, with the count and the isCallForNew flag added so receivers can
   * tell which kind of fetch finished.
   */
  public void sendUpdateStatus(int status, int updateCount, boolean isCallForNew) {
    Intent intent = new Intent();
    intent.setAction("com.torrevo.common.BROADCAST.UPDATE" +
        ".SERVICE");
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    intent.putExtra("key_update_count", updateCount);
    intent.putExtra("service_status", status);
    intent.putExtra("isCallForNew",isCallForNew);
    broadcaster.sendBroadcast(intent);
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    broadcaster = LocalBroadcastManager.getInstance(getApplicationContext());
    // init the service here
    context = getApplicationContext();

    if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      startForeground ( NotificationHelper.getNotificationId(), NotificationHelper.getForegroundNotification(getApplicationContext()));}
  }


  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {

    Log.i(updatesTag, "onHandleIntent: ");

    String appExam = AppPreferences.getExam(getApplicationContext());
    String appLang = AppPreferences.getLanguage(getApplicationContext());

    // When the intent is null, nothing is fetched and no status is sent.
    if (intent != null) {
      sendStatus(0);
      // A missing flag defaults to false.
      Boolean isCallForNew = intent.getBooleanExtra("isCallForNew", false);
      String topicType = intent.getStringExtra("topic_type");
      if (TextUtils.isEmpty(topicType))
        topicType = "All";

      UpdatesDao dao = new UpdatesDao(context);
      // Both lookups receive the flag, so the boundary id and timestamp sent to the API depend on
      // the direction as well as the topic type.
      int lastId = dao.getFirstIdByType(isCallForNew, topicType);
      String lastTimestamp = dao.getFirstTimestampByType(isCallForNew, topicType);
      Log.i(updatesTag, "ServiceUpdates ID: " + lastId);
      Log.i(updatesTag, "ServiceUpdates: TimeStamp " + lastTimestamp);
      Log.i(updatesTag, "ServiceUpdates: topicType " + topicType);
      Log.i(updatesTag, "ServiceUpdates: isNew " + isCallForNew);

      //Call API
      ApiClient.getApiService(context).getUpdates(
          appExam, lastId, appLang, lastTimestamp, isCallForNew, topicType)
          .enqueue(new UpdatesCallback(this, isCallForNew));
    }
    // Not restarted by the system after the process is killed.
    return Service.START_NOT_STICKY;
  }
}
