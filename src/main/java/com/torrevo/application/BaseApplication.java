package com.torrevo.application;

import android.app.Application;

import com.evernote.android.job.JobManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.FirebaseApp;
import com.torrevo.common.NotificationHelper;

/**
 * The manifest's application. Sets up at start what the screens and jobs expect to be there:
 * the job manager with the app's job creator, Fresco, the default FirebaseApp and the
 * notification channel.
 */
public class BaseApplication extends Application {

    /** Running total of question-bank questions retrieved, shown in the "N Retrieved" message. */
    private static int retrievedQuestionCount;
    /** Number of push notifications received. */
    private static int notificationCount;

    @Override
    public void onCreate() {
        super.onCreate();
        JobManager.create(this).addJobCreator(new app.jobs.QuizJobCreator());
        Fresco.initialize(this);
        // Options come from the string resources in values/firebase.xml.
        FirebaseApp.initializeApp(this);
        NotificationHelper.createNotificationChannel(this);
        ConnectivityMonitor.register(this);
    }

    public static int getRetrievedQuestionCount() {
        return retrievedQuestionCount;
    }

    public static void setRetrievedQuestionCount(int count) {
        retrievedQuestionCount = count;
    }

    public static int getNotificationCount() {
        return notificationCount;
    }

    public static void setNotificationCount(int count) {
        notificationCount = count;
    }
}
