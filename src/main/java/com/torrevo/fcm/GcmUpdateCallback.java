/*
 * Handles the asynchronous reply to the token upload that RegistrationIntentService enqueues. It
 * writes the outcome into that service's prefs object, so the prefs must already be set when the
 * call is enqueued. Both response branches and the failure path store the token; they differ only
 * in the "sentTokenToServer" flag.
 */
package com.torrevo.fcm;

import android.util.Log;

import com.torrevo.model.GcmRoot;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Records the upload result in the service's preferences. Failure keeps the token in "gcmkey" and
 * clears "sentTokenToServer", so the upload is tried again later.
 */
class GcmUpdateCallback implements Callback<GcmRoot> {
    /**
     * The service's prefs field is assigned in onHandleIntent before the call is enqueued, so it
     * is non-null by the time either callback runs.
     */
    final RegistrationIntentService service;
    final String token;

    GcmUpdateCallback(RegistrationIntentService service, String token) {
        this.service = service;
        this.token = token;
    }

    @Override
    public void onResponse(Call<GcmRoot> call, Response<GcmRoot> response) {
        // Success needs both an HTTP 2xx status and a body whose statusCode is true. A 2xx reply
        // whose statusCode is false takes the else branch and records the upload as not sent.
        if (response.isSuccessful() && response.body().getStatusCode()) {
            Log.i(RegistrationIntentService.getTag(), "gcm updated successfully");
            service.prefs.edit().putString("gcmkey", token).apply();
            service.prefs.edit().putBoolean("sentTokenToServer", true).apply();
        } else {
            Log.i(RegistrationIntentService.getTag(), "gcm updated fail " + response.raw().message() + " : code :" + response.raw().code());
            service.prefs.edit().putString("gcmkey", token).apply();
            service.prefs.edit().putBoolean("sentTokenToServer", false).apply();
        }
    }

    @Override
    public void onFailure(Call<GcmRoot> call, Throwable t) {
        Log.i(RegistrationIntentService.getTag(), "gcm updated fail", t);

        service.prefs.edit().putBoolean("sentTokenToServer", false).apply();
        service.prefs.edit().putString("gcmkey", token).apply();

    }
}
