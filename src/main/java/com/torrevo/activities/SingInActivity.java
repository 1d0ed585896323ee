package com.torrevo.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatDelegate;

import com.crashlytics.android.Crashlytics;
import com.torrevo.R;
import com.torrevo.common.TimeUtils;
import com.google.firebase.auth.FirebaseAuth;

public class SingInActivity extends BaseActivity{

    ProgressBar progressBar;
    Button signInButton;
    Context context;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * which is the main thread.
     */
    private Handler handler=new Handler();

    /**
     * Shows the progress bar for one second (1000 ms), then runs OpenHomeRunnable on the main
     * thread.
     */
    private void showLoadingThenNavigate() {
        progressBar.setVisibility(View.VISIBLE);
        handler.postDelayed(new OpenHomeRunnable(this), 1000L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        io.fabric.sdk.android.Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_sing_in);
        FirebaseAuth.getInstance().getCurrentUser();
        context = getApplicationContext();
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        TimeUtils.setDefaultExam(context);
        // Default night mode: off for day, on for night, automatic otherwise.
        if (SettingsActivity.getDayNightSetting(context) == SettingsActivity.NightMode.DAY) {
            // The stored codes and the values passed here differ: stored DAY (2) passes
            // MODE_NIGHT_NO (1), and stored NIGHT (1) passes MODE_NIGHT_YES (2).
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        } else if (SettingsActivity.getDayNightSetting(context) == SettingsActivity.NightMode.NIGHT) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO);
        }
        signInButton=(Button)findViewById(R.id.sign_in_button);
        signInButton.setOnClickListener(new GoogleSignInClickListener(this));
        findViewById(R.id.guest_sign_in_button).setOnClickListener(new GuestSignInClickListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen while a user is signed in goes straight on
        // to navigation.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            showLoadingThenNavigate();
        }
    }

    /**
     * Drops a navigation still waiting, so it cannot fire after leaving; onStart posts it again.
     */
    @Override
    public void onStop() {
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }
}
