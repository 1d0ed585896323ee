/*
 * Saves the AppSettings body from a ServiceSettings request into AppPreferences when the HTTP
 * reply is successful. Unlike the other callbacks, it sends no status, checks no status flag in
 * the body and leaves the foreground state alone; failures are only logged.
 */
package com.torrevo.Service;

import android.util.Log;

import app.core.prefs.AppPreferences;

import com.torrevo.model.AppSettings;
import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SettingsCallback implements Callback<AppSettings> {
    final ServiceSettings settingsService;

    SettingsCallback(ServiceSettings serviceSettings) {
        this.settingsService = serviceSettings;
    }

    @Override
    public void onResponse(Call<AppSettings> call, Response<AppSettings> response) {
        // Because it comes before the isSuccessful check, this log line runs for every response,
        // including unsuccessful HTTP codes.
        Log.i(ServiceSettings.getSettingsTag(), "onResponse: success");
        if (response.isSuccessful()) {
            AppPreferences.saveSettings(this.settingsService.context, response.body());
        }
    }

    @Override
    public void onFailure(Call<AppSettings> call, Throwable t) {
        if (t instanceof ConnectException) {
            Log.e(ServiceSettings.getSettingsTag(), "Error ConnectException");
        } else if (t instanceof SocketTimeoutException) {
            Log.e(ServiceSettings.getSettingsTag(), "Error SocketTimeoutException");
        } else if (t instanceof JsonSyntaxException) {
            Log.e(ServiceSettings.getSettingsTag(), "Error JsonSyntaxException");
        } else {
            Log.e(ServiceSettings.getSettingsTag(), "Error :", t);
        }
    }
}
