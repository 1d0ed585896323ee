/*
 * Applies the theme choice from the settings radio group. Each of the three buttons stores the
 * matching SettingsActivity.NightMode and picks the AppCompatDelegate night mode. That mode is
 * then made the default, and the activity is asked to show its restart dialog.
 */
package com.torrevo.activities;

import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatDelegate;

import com.torrevo.R;

class ThemeModeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final SettingsActivity activity;

    ThemeModeChangeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int mode = 0;
        switch (checkedId) {
            case R.id.rdoAuto:
                activity.setDayNightSetting(SettingsActivity.NightMode.AUTO);
                mode = AppCompatDelegate.MODE_NIGHT_AUTO;
                break;
            case R.id.rdoDay:
                activity.setDayNightSetting(SettingsActivity.NightMode.DAY);
                mode = AppCompatDelegate.MODE_NIGHT_NO;
                break;
            case R.id.rdoNight:
                activity.setDayNightSetting(SettingsActivity.NightMode.NIGHT);
                mode = AppCompatDelegate.MODE_NIGHT_YES;
                break;
            // Any other id, such as -1 when the group is cleared, returns before anything is
            // applied, so the initial 0 is never used.
            default:
                return;
        }
        // Applies the mode as the app-wide default; the restart dialog follows every accepted
        // choice.
        AppCompatDelegate.setDefaultNightMode(mode);
        activity.showRestartDialog();
    }
}
