/*
 * IntentService that, for each start, reads the chosen exam from preferences and enqueues an
 * app-settings request for it. The result goes to SettingsCallback, and no status is broadcast.
 */
package com.torrevo.Service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import app.network.ApiClient;
import app.core.prefs.AppPreferences;

public class ServiceSettings extends IntentService {

  private static final String settingsTag = ServiceSettings.class.getSimpleName();

  Context context;

  public ServiceSettings() {
    super("ServiceSettings");
  }

  static String getSettingsTag() {
    return settingsTag;
  }

  @Override
  public void onCreate() {
    // onCreate runs before onHandleIntent, so context is set before preferences and the API client
    // read it.
    super.onCreate();
    // init the service here
    context = getApplicationContext();
  }

  /**
   * Requests the settings for the selected exam from the API
   * */
  @Override
  protected void onHandleIntent(Intent intent) {
    String appExam= AppPreferences.getExam(context);


    ApiClient.getApiService( context).
        getAppSettings(
            appExam)
        .enqueue(new SettingsCallback(this));
  }


}
