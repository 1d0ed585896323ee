/*
 * Keeps the settings screen in step with the default SharedPreferences. onCreate reads each stored
 * value into its widget before attaching listeners, so those initial calls write nothing back.
 * Checkbox changes arrive through onCheckedChanged, which maps the view id to one setter that
 * commits a single key. The night-mode group and the refresh button are handed to separate
 * listener classes. getDayNightSetting is static, so other screens can read the mode without this
 * activity, and showRestartDialog offers a restart now or later.
 */
package com.torrevo.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.torrevo.R;

/**
 * Settings screen. Each checkbox shows its stored boolean preference and writes it as soon as it
 * changes, and the radio group picks the day/night mode.
 */
public class SettingsActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    private String tag = SettingsActivity.class.getSimpleName();
    CheckBox dailyQuizCheckBox;
    CheckBox currentQuizCheckBox;
    CheckBox dailyQuestionCheckBox;
    CheckBox dailyArticleCheckBox;
    RadioGroup nightSettingsGroup;
    /**
     * Application context assigned in onCreate. Every setter reads preferences through it, so the
     * setters must not be called before onCreate.
     */
    Context appContext;
    Button refreshButton;

    /**
     * Returns the stored mode, or NightMode.AUTO when none has been saved. AUTO has no
     * initializer, so that default is 0.
     */
    public static int getDayNightSetting(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("day_night_setting", NightMode.AUTO);
    }

    // Values stored under "day_night_setting".
    public abstract static class NightMode {
        /**
         * Defaults to 0, so a missing key and a stored 0 both read as automatic.
         */
        static int AUTO;
        static int NIGHT = 1;
        static int DAY = 2;
    }

    public void setCurrentQuizEnabled(boolean isChecked) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        editor.putBoolean("current_quiz_generate", isChecked);
        // commit() writes to storage before returning, on the calling thread.
        editor.commit();
    }

    /**
     * Each setter writes one boolean key: daily_quiz here, and current_quiz_generate,
     * daily_question and daily_article in the others. onCreate reads the same keys with a default
     * of false.
     */
    public void setDailyQuizEnabled(boolean isChecked) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        editor.putBoolean("daily_quiz", isChecked);
        editor.commit();
    }

    public void setDailyQuestionEnabled(boolean isChecked) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        editor.putBoolean("daily_question", isChecked);
        editor.commit();
    }

    public void setDailyArticleEnabled(boolean isChecked) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        editor.putBoolean("daily_article", isChecked);
        editor.commit();
    }

    public void setDayNightSetting(int mode) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        editor.putInt("day_night_setting", mode);
        editor.commit();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ids other than the four checkboxes fall through the switch and write nothing.
        int id = buttonView.getId();
        switch (id) {
            case R.id.chkDailyQuiz:
                setDailyQuizEnabled(isChecked);
                break;
            case R.id.chkCurrentQuiz:
                setCurrentQuizEnabled(isChecked);
                break;
            case R.id.chkDailyQuestion:
                setDailyQuestionEnabled(isChecked);
                break;
            case R.id.chkDailyArticle:
                setDailyArticleEnabled(isChecked);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Settings");
        appContext = getApplicationContext();
        refreshButton = (Button) findViewById(R.id.btnRefreshQBank);
        // The refresh button's behaviour lives entirely in SettingsUpdateClickListener.
        refreshButton.setOnClickListener(new SettingsUpdateClickListener(this));
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        dailyQuizCheckBox = (CheckBox) findViewById(R.id.chkDailyQuiz);
        // Each box is set from its stored key (false when unset) before its listener is attached,
        // so this setChecked does not cause a write.
        dailyQuizCheckBox.setChecked(preferences.getBoolean("daily_quiz", false));
        dailyQuizCheckBox.setOnCheckedChangeListener(this);
        currentQuizCheckBox = (CheckBox) findViewById(R.id.chkCurrentQuiz);
        currentQuizCheckBox.setChecked(preferences.getBoolean("current_quiz_generate", false));
        currentQuizCheckBox.setOnCheckedChangeListener(this);
        dailyQuestionCheckBox = (CheckBox) findViewById(R.id.chkDailyQuestion);
        dailyQuestionCheckBox.setChecked(preferences.getBoolean("daily_question", false));
        dailyQuestionCheckBox.setOnCheckedChangeListener(this);
        dailyArticleCheckBox = (CheckBox) findViewById(R.id.chkDailyArticle);
        dailyArticleCheckBox.setChecked(preferences.getBoolean("daily_article", false));
        dailyArticleCheckBox.setOnCheckedChangeListener(this);
        nightSettingsGroup = (RadioGroup) findViewById(R.id.rdoGroupNightSettings);
        // A stored DAY (2) checks rdoDay and NIGHT (1) checks rdoNight. Any other value, including
        // the AUTO default of 0, checks rdoAuto.
        if (getDayNightSetting(appContext) == NightMode.DAY) {
            nightSettingsGroup.check(R.id.rdoDay);
        } else if (getDayNightSetting(appContext) == NightMode.NIGHT) {
            nightSettingsGroup.check(R.id.rdoNight);
        } else {
            nightSettingsGroup.check(R.id.rdoAuto);
        }
        // Attached after check(), so the initial selection does not reach ThemeModeChangeListener.
        nightSettingsGroup.setOnCheckedChangeListener(new ThemeModeChangeListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar's up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The dialog is not cancelable, so back or an outside tap cannot dismiss it; only Restart
     * (RestartAppListener) or Later (DismissDialogListener) closes it.
     */
    public void showRestartDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You must restart app before the new setting will take effect.\nDo you want to restart your app now?");
        builder.setPositiveButton("Restart", new RestartAppListener(this));
        builder.setNegativeButton("Later", new DismissDialogListener(this));
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }
}
