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

/**
 * Started service that fetches the question bank page by page, from the newest stored question
 * outside the current-affairs subject, and hands each reply to QBankCallback.
 */
public class ServiceQBank extends Service {
  private static final String qBankTag = ServiceQBank.class.getSimpleName();

  private LocalBroadcastManager broadcaster;
  Context context;

  Handler handler = new Handler();

  static String getQBankTag() {
    return qBankTag;
  }

  final void showNotification(int totalQuestions) {

    // Adds this page to the running count kept in BaseApplication, which ServiceQBankCurrent
    // continues.
    BaseApplication.setRetrievedQuestionCount(
        BaseApplication.getRetrievedQuestionCount() + totalQuestions);

    Intent resultIntent = new Intent(this, QuestionSubjectActivity.class);
    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
    stackBuilder.addNextIntentWithParentStack(resultIntent);
    PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
        PendingIntent.FLAG_UPDATE_CURRENT);

    String CHANNEL_ID = this.getString(R.string.default_notification_channel_id);

    NotificationManager notificationManager =
        (NotificationManager) this.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

    NotificationCompat.Builder notificationBuilder =
        new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
    notificationBuilder.setSmallIcon(R.drawable.notification_icon);
    notificationBuilder.setChannelId(CHANNEL_ID);
    notificationBuilder.setContentTitle("New questions");
    notificationBuilder.setContentText(BaseApplication.getRetrievedQuestionCount() + " questions available");
    notificationBuilder.setAutoCancel(true);
    notificationBuilder.setContentIntent(resultPendingIntent);
    notificationBuilder.setWhen(System.currentTimeMillis());

    // One fixed id, so each page replaces the previous question bank notification.
    notificationManager.notify(201, notificationBuilder.build());
  }

  /**
   * Status 0 started, 1 failed, 2 done, on the "qbsubjectservice" action the subject lists
   * listen to.
   */
  public void sendStatus(int status) {
    Intent intent = new Intent();
    intent.setAction("qbsubjectservice");
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    intent.putExtra("service_status", status);
    broadcaster.sendBroadcast(intent);
  }

  /**
   * Sends a progress message with the number of questions retrieved so far.
   */
  public void sendQuestionCount(int queCount) {
    Intent intent = new Intent();
    intent.setAction("broadcast_question_count");
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    intent.putExtra("question_count_message", "Retrieving Question.." + queCount + " Retrieved.");
    broadcaster.sendBroadcast(intent);
  }

  /**
   * Requests the next page after the newest stored question; QBankRetryTask runs it again later.
   */
  void retry() {
    String appExam = AppPreferences.getExam(context);
    String appLang = AppPreferences.getLanguage(context);

    // The current-affairs subject (7 for "MPSC", else 125) is fetched by ServiceQBankCurrent, so
    // the paging keys come from every other subject.
    int subjectId;
    if (appExam.equals("MPSC"))
      subjectId = 7;
    else
      subjectId = 125;

    QuestionBankDao questionBankDao = new QuestionBankDao(context);
    String lastTimestamp = questionBankDao.getMaxTimeStamp(false, subjectId);
    int lastId = questionBankDao.getMaxId(false, subjectId);

    Log.i(qBankTag, "retry: lastId " + lastId + " lasttimestamp " + lastTimestamp);

    ApiClient.getApiService(context).getQuestionBankItems(
            appExam,
            lastId, appLang,
            lastTimestamp)
        .enqueue(new QBankCallback(this));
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
    broadcaster = LocalBroadcastManager.getInstance(getApplicationContext());
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      startForeground(NotificationHelper.getNotificationId(), NotificationHelper.getForegroundNotification(getApplicationContext()));
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    sendStatus(0);
    retry();
    return Service.START_NOT_STICKY;
  }
}
