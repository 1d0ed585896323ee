/*
 * Launch screen that starts background work and then routes the user. onCreate subscribes to the
 * messaging topic, schedules jobs, starts the settings and exams services and initializes
 * TimeUtils. It then picks exactly one destination: home when a user id is stored, otherwise the
 * introduction if AppPreferences asks for it, otherwise sign-in. Each route shows the progress bar
 * and posts its navigation runnable on the handler with a 2000 ms delay.
 */
package com.torrevo.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import app.core.prefs.AppPreferences;
import app.jobs.AppStartup;

import com.torrevo.R;
import com.torrevo.common.TimeUtils;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

public class MainActivity extends BaseActivity  {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Created on the thread that builds the activity, so the delayed navigation runnables run on
     * the main thread.
     */
    Handler handler = new Handler();
    private Context context;
    private ProgressBar progressBar;

    private void openHomeActivity() {
        Log.i(TAG, "startHomeActivity: ");
        progressBar.setVisibility(View.VISIBLE);
        handler.postDelayed(new MainToHomeRunnable(this), 2000);
    }

    private void openIntroductionActivity() {
        Log.i(TAG, "startIntroductionActivity: ");
        progressBar.setVisibility(View.VISIBLE);
        handler.postDelayed(new MainToIntroductionRunnable(this), 2000);
    }

    private void openSigninActivity() {
        Log.i(TAG, "startSigninActivity: ");
        progressBar.setVisibility(View.VISIBLE);
        handler.postDelayed(new MainToSignInRunnable(this), 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        FirebaseAuth.getInstance().getCurrentUser();
        FirebaseMessaging.getInstance().subscribeToTopic("TorreVo");

        Log.i(TAG, "onCreate: ");
        context = getApplicationContext();
        // Jobs and both services start on every launch, before routing, whichever screen follows.
        AppStartup.scheduleJobs();
        startService(new android.content.Intent(this, com.torrevo.Service.ServiceSettings.class));
        startService(new android.content.Intent(this, com.torrevo.Service.ServiceExams.class));

        TimeUtils.init(context);
        // A stored user id outranks the introduction flag. For example, a signed-in user who never
        // saw the introduction still goes to home.
        if (!TextUtils.isEmpty(AppPreferences.getUserId(getApplicationContext()))) {
            openHomeActivity();
        } else if (AppPreferences.shouldShowIntroduction(context)) {
            openIntroductionActivity();
        } else {
            openSigninActivity();
        }
    }
}
