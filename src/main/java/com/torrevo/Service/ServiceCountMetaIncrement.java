package com.torrevo.Service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import app.network.ApiClient;

import java.util.HashMap;

/**
 * IntentService that sends one count increment for a feed item: count_meta_flag 1 counts a save,
 * 2 a view. The reply is only logged by CountMetaIncrementCallback.
 */
public class ServiceCountMetaIncrement extends IntentService {

  private static final String countMetaIncrementTag =
      ServiceCountMetaIncrement.class.getSimpleName();

  public ServiceCountMetaIncrement() {
    super("ServiceCountMetaIncrement");
  }

  static String getCountMetaIncrementTag() {
    return countMetaIncrementTag;
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    if (intent != null) {
      int feedId = intent.getIntExtra("key_feed_id", 0);
      int flag = intent.getIntExtra("count_meta_flag", 0);
      Log.i(countMetaIncrementTag, "onHandleIntent: " + feedId + " : " + flag);
      HashMap<String, String> params = new HashMap<>();
      params.put("feed_id", String.valueOf(feedId));
      params.put("flag", String.valueOf(flag));
      //Call API
      ApiClient.getApiService(getApplicationContext()).submitCountMeta(params)
          .enqueue(new CountMetaIncrementCallback(this));
    }
  }
}
