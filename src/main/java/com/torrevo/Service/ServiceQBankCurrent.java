/*
 * Background service that fetches current-affairs questions relative to what is already stored.
 * onCreate gets the local broadcaster and, on Android O and later, enters the foreground. Each
 * start command does the following in order: broadcasts status 0, reads the chosen exam and
 * language from preferences, picks the current-affairs subject id, looks up the newest stored
 * timestamp and id for that subject, and enqueues the API request. The response goes to
 * QBankCurrentCallback, which receives this service as its owner.
 */
package com.torrevo.Service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torrevo.R;
import com.torrevo.activities.QuestionSubjectActivity;
import com.torrevo.application.BaseApplication;
import com.torrevo.common.NotificationHelper;

import app.network.ApiClient;
import app.core.prefs.AppPreferences;
import app.store.QuestionBankDao;

import java.util.Random;

public class ServiceQBankCurrent extends Service {
  private static final String qbankCurrentTag =
      ServiceQBankCurrent.class.getSimpleName();

  /**
   * Set in onCreate; sendStatus and sendQuestionCount depend on it being set before they run.
   */
  private LocalBroadcastManager broadcaster;
  Context context;

  Handler handler = new Handler();

  static String getQbankCurrentTag() {
    return qbankCurrentTag;
  }

  /**
   * Adds totalQuestions to the application-wide running count, then posts a notification with the
   * new total that opens QuestionSubjectActivity with its parent stack. For example, with 10
   * counted earlier and 5 new, the text reads "15 questions available".
   */
  final void showNotification(int totalQuestions) {

    BaseApplication.setRetrievedQuestionCount(
        BaseApplication.getRetrievedQuestionCount() + totalQuestions);

    Intent resultIntent = new Intent(this, QuestionSubjectActivity.class);
    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
    stackBuilder.addNextIntentWithParentStack(resultIntent);
    // With request code 0 and FLAG_UPDATE_CURRENT, a later notification reuses this PendingIntent
    // instead of creating another.
    PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
        PendingIntent.FLAG_UPDATE_CURRENT);

    String CHANNEL_ID = this.getString(R.string.default_notification_channel_id);// The id of the channel.

    NotificationManager notificationManager =
        (NotificationManager) this.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

    NotificationCompat.Builder notificationBuilder =
        new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
    notificationBuilder.setSmallIcon(R.drawable.notification_icon);
    notificationBuilder.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL);
    notificationBuilder.setChannelId(CHANNEL_ID);
    notificationBuilder.setContentTitle("New Current affairs question");
    notificationBuilder.setContentText(BaseApplication.getRetrievedQuestionCount() + " questions available");
    notificationBuilder.setAutoCancel(true);
    notificationBuilder.setContentIntent(resultPendingIntent);
    notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
    notificationBuilder.setSound(null);
    notificationBuilder.setChannelId(CHANNEL_ID);
    notificationBuilder.setWhen(System.currentTimeMillis());


    Random rand = new Random();
    // A fixed id means each new notification replaces the previous one instead of stacking, which
    // matches the accumulated count in its text.
    int notificationId = 200;

    // Notify the User
    notificationManager.notify(notificationId, notificationBuilder.build());
  }

  /**
   * Broadcasts on "qbsubjectservice", the same action ServiceQSubject uses, so a receiver
   * registered for it gets both services' status codes; 0 is sent at the start of each command.
   */
  public void sendStatus(int status) {
    Intent intent = new Intent();
    intent.setAction("qbsubjectservice");
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    intent.putExtra("service_status", status);
    broadcaster.sendBroadcast(intent);
  }

  /**
   * For example, queCount 40 gives "Retrieving Current Affairs Question..40 Retrieved."
   */
  public void sendQuestionCount(int queCount) {
    Intent intent = new Intent();
    intent.setAction("broadcast_question_count");
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    intent.putExtra("question_count_message", "Retrieving " +
        "Current Affairs Question.." + queCount + " Retrieved.");
    broadcaster.sendBroadcast(intent);
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    context = getApplicationContext();
    // init the service here
    broadcaster = LocalBroadcastManager.getInstance(getApplicationContext());
    // show notification
    if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // On Android O and later the service enters the foreground as soon as it is created, using
      // the shared notification.
      startForeground ( NotificationHelper.getNotificationId(), NotificationHelper.getForegroundNotification(getApplicationContext()));}

  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    sendStatus(0);
    String appExam= AppPreferences.getExam(context);
    String appLang=AppPreferences.getLanguage(context);

    // The result is 7 for the "MPSC" exam and 125 for every other exam; the initial value is
    // always overwritten.
    int subjectId=7;

    if(appExam.equals("MPSC"))
      subjectId=7;
    else
      subjectId=125;

    QuestionBankDao questionBankDao = new QuestionBankDao(context);

    // The true flag and subjectId scope both lookups to this subject; the newest timestamp and id
    // are sent to the API along with the exam and language.
    String lastTimestamp = questionBankDao.getMaxTimeStamp(true,subjectId);

    int lastId = questionBankDao.getMaxId(true,subjectId);


    Log.i(qbankCurrentTag,
        "onHandleIntent: lasttimestamp"
            + lastTimestamp);

    Log.i(qbankCurrentTag,
        "onHandleIntent: lastId"
            + lastId);

    //Call API
    ApiClient.getApiService( context).getCurrentQuestionBank(
            appExam,
            lastId, appLang,
            lastTimestamp)
        .enqueue(new QBankCurrentCallback(this));

    // If the process is killed, the system does not restart the service until something starts it
    // again.
    return Service.START_NOT_STICKY;
  }
}
