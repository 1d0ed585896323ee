/*
 * Feeds data messages and a new token to MyFirebaseInstanceIDService and checks the effects
 * through Robolectric shadows. A message with service_id 1 starts ServiceQBank and posts a
 * notification with the headline and subheading that opens QuestionSubjectActivity. When a
 * service_id 3 message follows, the listed notification opens SingInActivity instead. A new token
 * is stored under "gcmkey", and with a user email saved, RegistrationIntentService is started.
 */
package com.torrevo.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;
import com.torrevo.Service.ServiceQBank;
import com.torrevo.activities.QuestionSubjectActivity;
import com.torrevo.activities.SingInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;

import app.core.prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseInstanceIDServiceTest {
    private Application app;
    private MyFirebaseInstanceIDService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get();
    }

    /**
     * Builds a data-only message. Every call shares noti_id "12" and the same texts; only
     * service_id and is_display vary.
     */
    private static RemoteMessage message(String serviceId, boolean display) {
        return new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("noti_id", "12")
                .addData("service_id", serviceId)
                .addData("is_display", String.valueOf(display))
                .addData("headline", "New questions")
                .addData("subheading", "50 questions added")
                .build();
    }

    /**
     * Posted notifications are read from the shadow NotificationManager, so no system UI is
     * involved.
     */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void questionBankMessageStartsServiceAndPostsNotificationOpeningSubjects() {
        service.onMessageReceived(message("1", true));

        assertEquals(ServiceQBank.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Notification n = notifications().get(0);
        assertEquals("New questions", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("50 questions added", n.extras.getString(Notification.EXTRA_TEXT));
        // The content intent holds a stack of intents. The last one is the screen the notification
        // opens, and the others lie beneath it for Back.
        Intent[] stack = shadowOf(n.contentIntent).getSavedIntents();
        Intent opened = stack[stack.length - 1];
        assertEquals(QuestionSubjectActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void subjectMessageAfterAnotherOpensSignInNotThePreviousScreen() {
        service.onMessageReceived(message("1", true));
        service.onMessageReceived(message("3", true));

        Intent[] stack = shadowOf(notifications().get(0).contentIntent).getSavedIntents();
        assertEquals(SingInActivity.class.getName(), stack[stack.length - 1].getComponent().getClassName());
    }

    @Test
    public void newTokenIsStoredAndUploadedWhenEmailKnown() {
        // Saving an email first sets up the case in which the service also starts the token
        // upload.
        AppPreferences.setUserEmail(app, "a@b.c");

        service.onNewToken("token-9");

        // The token lands in the default shared preferences under "gcmkey", the same key
        // RegistrationIntentServiceTest reads it from.
        assertEquals("token-9", PreferenceManager.getDefaultSharedPreferences(app).getString("gcmkey", null));
        ShadowApplication shadowApp = shadowOf(app);
        assertEquals(RegistrationIntentService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
    }
}
