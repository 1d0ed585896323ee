/*
 * Completion handler for a Firebase Remote Config fetch. On success it activates the fetched
 * values, copies each listed key into an AppSettings object and saves that object through
 * AppPreferences. On failure it only logs, and the saved settings stay as they were.
 */
package com.torrevo.activities;

import android.util.Log;

import com.torrevo.model.AppSettings;

import app.core.prefs.AppPreferences;

class SettingsFetchCallback implements com.google.android.gms.tasks.OnCompleteListener<Void> {
    final BaseActivity activity;

    SettingsFetchCallback(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
        if (task.isSuccessful()) {
            // Read before activateFetched, so this log shows the value that was active before this
            // fetch.
            Log.i(activity.tag, "settings: success " + activity.remoteConfig.getString("Server"));
            // Must run before the reads below, which would otherwise return the previously active
            // values.
            activity.remoteConfig.activateFetched();
            AppSettings appSettings = new AppSettings();
            // The cast keeps only the low 32 bits of the long, so the version code must fit in an
            // int.
            appSettings.setAppVersionCode((int) activity.remoteConfig.getLong("AppVersionCode"));
            appSettings.setServer(activity.remoteConfig.getString("Server"));
            appSettings.setUpdateBanner(activity.remoteConfig.getBoolean("UpdateBanner"));
            appSettings.setDailyQuizBanner(activity.remoteConfig.getBoolean("DailyQuizBanner"));
            appSettings.setCurrentQuizBanner(activity.remoteConfig.getBoolean("CurrentQuizBanner"));
            appSettings.setStudyBanner(activity.remoteConfig.getBoolean("StudyBanner"));
            appSettings.setSubjectBanner(activity.remoteConfig.getBoolean("SubjectBanner"));
            appSettings.setQuestionBanner(activity.remoteConfig.getBoolean("QuestionBanner"));
            appSettings.setPaperBanner(activity.remoteConfig.getBoolean("PaperBanner"));
            appSettings.setResultBanner(activity.remoteConfig.getBoolean("ResultBanner"));
            appSettings.setArticleListBanner(activity.remoteConfig.getBoolean("ArticleListBanner"));
            appSettings.setArticleViewBanner(activity.remoteConfig.getBoolean("ArticleViewBanner"));
            appSettings.setArticleBackAd(activity.remoteConfig.getBoolean("ArticleBackAd"));
            appSettings.setAudioBanner(activity.remoteConfig.getBoolean("AudioBanner"));
            // The Remote Config key IsAllowOldVersion feeds setAllowOldVersion, so the two names
            // differ here.
            appSettings.setAllowOldVersion(activity.remoteConfig.getBoolean("IsAllowOldVersion"));
            appSettings.setUpdateMessage(activity.remoteConfig.getString("UpdateMessage"));
            Log.i(activity.tag, "getServer: " + appSettings.getServer());
            // Uses the application context, which outlives the activity this callback may complete
            // after.
            AppPreferences.saveSettings(activity.getApplicationContext(), appSettings);
            return;
        }
        Log.i(activity.tag, "settings: fail ");
    }
}
