/*
 * Receives Firebase Cloud Messaging callbacks. For a new token, onNewToken subscribes to the
 * "torrevo" topic, saves the token under "gcmkey" and, when a user email is stored, starts
 * RegistrationIntentService to upload it. For a data message, onMessageReceived reads "service_id"
 * to start one or two background sync services, using a foreground start on Android O and later.
 * For some ids it also builds a back-stack PendingIntent to a list screen. If "is_display" is
 * true, it raises the app's notification count and posts a notification built from "headline" and
 * "subheading". The pendingIntent and messageData fields carry state from onMessageReceived into
 * showNotification.
 */
package com.torrevo.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.torrevo.R;
import com.torrevo.Service.ServiceAppStart;
import com.torrevo.Service.ServiceMockTest;
import com.torrevo.Service.ServicePaperList;
import com.torrevo.Service.ServiceQBank;
import com.torrevo.Service.ServiceQBankCurrent;
import com.torrevo.Service.ServiceQSubject;
import com.torrevo.Service.ServiceTopic;
import com.torrevo.Service.ServiceUpdates;
import com.torrevo.activities.ArticleListActivity;
import com.torrevo.activities.MockTestListActivity;
import com.torrevo.activities.QuestionSubjectActivity;
import com.torrevo.activities.SingInActivity;
import com.torrevo.application.BaseApplication;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.core.prefs.AppPreferences;

import java.util.Map;
import java.util.Random;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {
    /**
     * Assigned only in onNewToken, which sets it before calling storeToken, the one method that
     * reads it.
     */
    private Context context;
    private Intent notificationIntent;
    /**
     * Cleared at the start of each data message and set only by service ids 1, 2, 5 and 6. Any
     * other outcome falls back to the sign-in intent in showNotification.
     */
    private PendingIntent pendingIntent;
    /**
     * Holds the current message's payload between the parsing block and the display block of
     * onMessageReceived.
     */
    private Map<String, String> messageData;

    /**
     * A message with no target of its own (pendingIntent cleared for each message) gets a one-shot
     * intent to SingInActivity.
     */
    private void showNotification(String notiMsg, String notiDes, int id) {

        if (pendingIntent == null) {
            notificationIntent = new Intent(this, SingInActivity.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_ONE_SHOT means the fallback PendingIntent can be used to
            // launch the activity only once.
            pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
        }
        // On Android O and later, a notification is shown only if a channel with this id has
        // already been created.
        String channelId = getString(R.string.default_notification_channel_id);
        NotificationManager notificationManager = (NotificationManager) getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId);
        notificationBuilder.setSmallIcon(R.drawable.notification_icon);
        notificationBuilder.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL);
        notificationBuilder.setChannelId(channelId);
        notificationBuilder.setContentTitle(notiMsg);
        notificationBuilder.setContentText(notiDes);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationBuilder.setChannelId(channelId);
        long when = System.currentTimeMillis();
        notificationBuilder.setWhen(when);
        Random r = new Random();
        int notiId = r.nextInt(15);
        // The id comes from the payload's "noti_id", so a later message with the same noti_id
        // replaces the earlier notification instead of adding a new one.
        notificationManager.notify(id, notificationBuilder.build());
    }


    /**
     * The token is always saved first. The upload starts only when a user email is stored;
     * otherwise the token just stays under "gcmkey" in the default preferences.
     */
    private void storeToken(String token) {
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit().putString("gcmkey", token).apply();

        if (!TextUtils.isEmpty(AppPreferences.getUserEmail(context)))
            startService(new Intent(this, RegistrationIntentService.class));

    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        context = getApplicationContext();
        // Runs every time a token is issued, so each new token re-subscribes the device to the
        // topic.
        com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic("torrevo");
        Log.d("MyFirebaseIIDService", "Refreshed token: " + s);
        storeToken(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseIIDService", "From: " + remoteMessage.getFrom());
        boolean is_display = false;
        // Messages without a data payload are only logged: no service starts and no notification
        // is shown.
        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseIIDService", "Message data payload: " + remoteMessage.getData());
            int notiId = 0;
            // The reset stops the tap target of the previous message from being reused for this
            // one.
            pendingIntent = null;
            try {
                messageData = remoteMessage.getData();
                // Parsing order matters here. Integer.parseInt throws NumberFormatException on a
                // missing (null) or non-numeric "noti_id". That leaves notiId 0 and is_display
                // false, so nothing is shown.
                notiId = Integer.parseInt(messageData.get("noti_id"));
                is_display = Boolean.parseBoolean(messageData.get("is_display"));
                // Because is_display is parsed before this line, a bad service_id can still yield
                // a notification. For example, noti_id "5", is_display "true" and service_id "x"
                // throw here with is_display already true. The result is notification 5 with a
                // null pendingIntent, which opens the sign-in screen.
                int serviceid = Integer.parseInt(messageData.get("service_id"));

                // Ids 3 and 4 start their sync service but set no target, so a displayed
                // notification for them opens the sign-in screen. Any id outside 1 to 7 starts
                // nothing.
                if (serviceid == 1) {

                    Log.i("MyFirebaseIIDService", "onMessageReceived: QUESTION_BANK");
                    // A service started with startForegroundService must call startForeground
                    // shortly after it starts, or the platform stops the app.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(new Intent(this, ServiceQBank.class));
                    } else {
                        startService(new Intent(this, ServiceQBank.class));
                    }

                    Intent resultIntent = new Intent(this, QuestionSubjectActivity.class);
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                    stackBuilder.addParentStack(QuestionSubjectActivity.class);
                    stackBuilder.addNextIntent(resultIntent);
                    // Uses request code 0 with FLAG_UPDATE_CURRENT, so each new message updates
                    // the extras of the existing PendingIntent instead of creating another one.
                    pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                } else if (serviceid == 2) {

                    Log.i("MyFirebaseIIDService", "onMessageReceived: Exams_And_Papers");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(new Intent(this, ServiceMockTest.class));
                        // Id 2 is the only branch that starts two services for one message.
                        startForegroundService(new Intent(this, ServicePaperList.class));
                    } else {
                        startService(new Intent(this, ServiceMockTest.class));
                        startService(new Intent(this, ServicePaperList.class));
                    }

                    Intent mockTestIntent = new Intent(this, MockTestListActivity.class);
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                    stackBuilder.addParentStack(MockTestListActivity.class);
                    stackBuilder.addNextIntent(mockTestIntent);
                    pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                } else if (serviceid == 3) {

                    Log.i("MyFirebaseIIDService", "onMessageReceived: QUESTION_SUBJECT");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(new Intent(this, ServiceQSubject.class));
                    } else {
                        startService(new Intent(this, ServiceQSubject.class));
                    }

                } else if (serviceid == 4) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(new Intent(this, ServiceTopic.class));
                    } else {
                        startService(new Intent(this, ServiceTopic.class));
                    }
                    Log.i("MyFirebaseIIDService", "onMessageReceived: ARTICLE_TOPIC");
                } else if (serviceid == 5) {

                    Log.i("MyFirebaseIIDService", "onMessageReceived: ARTICLE_UPDATES");
                    Intent i = new Intent(this, ServiceUpdates.class);
                    // These extras are passed to ServiceUpdates; its code is what decides how
                    // "isCallForNew" and "topic_type" are used.
                    i.putExtra("isCallForNew", true);
                    i.putExtra("topic_type", "All");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(i);
                    } else {
                        startService(new Intent(i));
                    }

                    Intent resultIntent = new Intent(this, ArticleListActivity.class);
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                    stackBuilder.addParentStack(ArticleListActivity.class);
                    stackBuilder.addNextIntent(resultIntent);
                    pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                } else if (serviceid == 6) {

                    Log.i("MyFirebaseIIDService", "onMessageReceived: QUESTION_BANK_CURRENT");
                    Intent i = new Intent(this, ServiceQBankCurrent.class);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(i);
                    } else {
                        startService(i);
                    }

                    Intent resultIntent = new Intent(this, QuestionSubjectActivity.class);
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                    stackBuilder.addParentStack(QuestionSubjectActivity.class);
                    stackBuilder.addNextIntent(resultIntent);
                    pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                } else if (serviceid == 7) {

                    Log.i("MyFirebaseIIDService", "onMessageReceived: START_APP");
                    Intent i = new Intent(this, ServiceAppStart.class);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(i);
                    } else {
                        startService(i);
                    }
                    // app start messages never show a notification
                    is_display = false;
                }

            } catch (NumberFormatException ne) {
                ne.printStackTrace();
            }

            try {
                Log.i("MyFirebaseIIDService", "onMessageReceived: is_diaplay " + is_display);
                if (is_display) {
                    Log.i("MyFirebaseIIDService", "onMessageReceived: 3");
                    // The counter is raised once per displayed message, before the notification is
                    // built.
                    BaseApplication.setNotificationCount(BaseApplication.getNotificationCount() + 1);

                    String notiMsg = messageData.get("headline");
                    String notiDes = messageData.get("subheading");
                    String notiLan = messageData.get("language");
                    showNotification(notiMsg, notiDes, notiId);
                }

            } catch (NumberFormatException ne) {
                ne.printStackTrace();
            }


        }
    }
}
