/*
 * An IntentService that uploads the stored FCM token together with the signed-in user's profile
 * fields. Each start reads "gcmkey" from the default shared preferences and, if it is non-empty,
 * builds a parameter map and enqueues the registerGcm call. GcmUpdateCallback later writes the
 * result back through the prefs field. IntentService runs onHandleIntent on a worker thread,
 * handling one intent at a time.
 */
package com.torrevo.fcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import app.network.ApiClient;
import app.core.prefs.AppPreferences;

import java.util.HashMap;

public class RegistrationIntentService extends IntentService {
    /**
     * Package-visible so GcmUpdateCallback can write the result through it. It is assigned in
     * onHandleIntent before the request is enqueued.
     */
    SharedPreferences prefs;
    private Context context;
    private static final String TAG = RegistrationIntentService.class.getSimpleName();
    /**
     * Not read anywhere.
     */
    private static final String[] TOPICS = {"global"};

    public RegistrationIntentService() {
        super(TAG);
    }

    /**
     * Lets GcmUpdateCallback log under the same tag as this service.
     */
    static String getTag() {
        return TAG;
    }


    private void sendTokenToServer(String token) {

        final HashMap<String, String> params = new HashMap<>();
        Log.i(TAG, "user_id: " + AppPreferences.getUserId(context));
        Log.i(TAG, "gcm_id: " + token);
        Log.i(TAG, "email_id: " + AppPreferences.getUserEmail(context));
        Log.i(TAG, "user_name: " + AppPreferences.getUserName(context));
        Log.i(TAG, "user_pic_url: " + AppPreferences.getUserImage(context));
        Log.i(TAG, "user_exam: " + AppPreferences.getExam(context));

        params.put("user_id", AppPreferences.getUserId(context));
        params.put("gcm_id", token);
        params.put("email_id", AppPreferences.getUserEmail(context));
        params.put("user_name", AppPreferences.getUserName(context));
        params.put("user_pic_url", AppPreferences.getUserImage(context));
        params.put("user_exam", AppPreferences.getExam(context));
        params.put("login_by", AppPreferences.getLoginBy(context));
        // The enqueue call is asynchronous, so onHandleIntent returns and the service may stop
        // before the reply arrives. The callback keeps its own reference to the service and the
        // token.
        ApiClient.getApiService(context).registerGcm(params).enqueue(new GcmUpdateCallback(this, token));
    }


    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        context = getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // An empty or missing key sends nothing. The same key is read again to get the value that
        // is sent.
        if (!TextUtils.isEmpty(prefs.getString("gcmkey", "")))
            sendTokenToServer(prefs.getString("gcmkey", ""));

    }

}
