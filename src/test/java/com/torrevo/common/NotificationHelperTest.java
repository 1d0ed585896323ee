package com.torrevo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.torrevo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void foregroundNotificationIsOnTheAppChannelWhichExists() {
        Context context = RuntimeEnvironment.getApplication();
        String channelId = context.getString(R.string.default_notification_channel_id);

        Notification notification = NotificationHelper.getForegroundNotification(context);

        assertEquals(channelId, notification.getChannelId());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel(channelId));
    }

    @Test
    public void eachCallGivesAFreshId() {
        // ServiceQuizGenerator posts its quiz notification under one id and then removes the
        // foreground one: the two must differ.
        assertNotEquals(NotificationHelper.getNotificationId(), NotificationHelper.getNotificationId());
    }
}
