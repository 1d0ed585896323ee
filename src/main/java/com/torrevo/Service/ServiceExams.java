package com.torrevo.Service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import app.network.ApiClient;

/**
 * IntentService that fetches the list of exams; ExamsCallback stores the reply.
 */
public class ServiceExams extends IntentService {

  private static final String examsTag = ServiceExams.class.getSimpleName();

  Context context;

  public ServiceExams() {
    super("ServiceExams");
  }

  static String getExamsTag() {
    return examsTag;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    context = getApplicationContext();
  }

  /**
   * Requests every exam from the API
   * */
  @Override
  protected void onHandleIntent(Intent intent) {
    // Asynchronous call; the worker thread finishes before the response arrives.
    ApiClient.getApiService(context)
        .getExams()
        .enqueue(new ExamsCallback(this));
  }
}
