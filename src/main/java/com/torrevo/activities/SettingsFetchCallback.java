package com.torrevo.activities;

import android.util.Log;

import com.torrevo.model.AppSettings;

import app.core.prefs.AppPreferences;

/**
 * Copies fetched remote config values into saved app settings.
 */
class SettingsFetchCallback implements c.c.b.a.h.c_2<Void> {
    final BaseActivity activity;

    SettingsFetchCallback(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void a(c.c.b.a.h.h_2<Void> task) {
        // Only a successful fetch is activated and saved; on failure the settings saved before
        // stay.
        if (task.e()) {
            Log.i(activity.tag, "settings: success " + activity.remoteConfig.c("Server"));
            // Activates the fetched values before they are read, so the reads below see this
            // fetch.
            activity.remoteConfig.a();
            AppSettings appSettings = new AppSettings();
            // The version code is read as a number and cast to int.
            appSettings.setAppVersionCode((int) activity.remoteConfig.b("AppVersionCode"));
            appSettings.setServer(activity.remoteConfig.c("Server"));
            appSettings.setUpdateBanner(activity.remoteConfig.a("UpdateBanner"));
            appSettings.setDailyQuizBanner(activity.remoteConfig.a("DailyQuizBanner"));
            appSettings.setCurrentQuizBanner(activity.remoteConfig.a("CurrentQuizBanner"));
            appSettings.setStudyBanner(activity.remoteConfig.a("StudyBanner"));
            appSettings.setSubjectBanner(activity.remoteConfig.a("SubjectBanner"));
            appSettings.setQuestionBanner(activity.remoteConfig.a("QuestionBanner"));
            appSettings.setPaperBanner(activity.remoteConfig.a("PaperBanner"));
            appSettings.setResultBanner(activity.remoteConfig.a("ResultBanner"));
            appSettings.setArticleListBanner(activity.remoteConfig.a("ArticleListBanner"));
            appSettings.setArticleViewBanner(activity.remoteConfig.a("ArticleViewBanner"));
            appSettings.setArticleBackAd(activity.remoteConfig.a("ArticleBackAd"));
            appSettings.setAudioBanner(activity.remoteConfig.a("AudioBanner"));
            appSettings.setAllowOldVersion(activity.remoteConfig.a("IsAllowOldVersion"));
            appSettings.setUpdateMessage(activity.remoteConfig.c("UpdateMessage"));
            Log.i(activity.tag, "getServer: " + appSettings.getServer());
            // Saved in one call, so every banner flag comes from the same fetch.
            AppPreferences.saveSettings(activity.getApplicationContext(), appSettings);
            return;
        }
        Log.i(activity.tag, "settings: fail ");
    }
}
