/*
 * Receives topic data for ServiceTopic, writes each item through TopicDao in list order and then
 * sends success. On an error reply it reads the error body as text, which can throw IOException,
 * so that logging sits in a try block whose failure only prints a stack trace. On both failure
 * paths the status is sent before any logging, so listeners are told even if reading the body
 * fails.
 */
package com.torrevo.Service;

import android.util.Log;

import app.store.TopicDao;

import com.torrevo.model.Topic.TopicRoot;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for topics; inserts each topic and reports status 2 (1 on an error reply or failure),
 * and always stops foreground with no API level check.
 */
class TopicCallback implements Callback<TopicRoot> {
    final ServiceTopic topicService;

    TopicCallback(ServiceTopic serviceTopic) {
        this.topicService = serviceTopic;
    }

    @Override
    public void onResponse(Call<TopicRoot> call, Response<TopicRoot> response) {
        Log.i(ServiceTopic.getTopicTag(), "Query " + call.request().url());
        if (response.isSuccessful() && response.body().isStatusCode()) {
            TopicDao topicDao = new TopicDao(this.topicService.context);
            for (int i = 0; i < response.body().getData().size(); i++) {
                topicDao.insertTopic(response.body().getData().get(i));
            }
            this.topicService.sendStatus(2);
        } else {
            this.topicService.sendStatus(1);
            // The error body is read into errorText once, because string() consumes the body's
            // stream.
            try {
                // a successful response reporting a failed status has no error body
                String errorText = response.errorBody() != null ? response.errorBody().string() : null;
                Log.e(ServiceTopic.getTopicTag(), "Error " + errorText + " : message " + response.message());
                Log.e(ServiceTopic.getTopicTag(), "Request  " + call.request().url());
            } catch (IOException io) {
                io.printStackTrace();
            }
        }

        // Runs after either branch, so the foreground state is cleared whatever the response held.
        this.topicService.stopForeground(true);
    }

    @Override
    public void onFailure(Call<TopicRoot> call, Throwable t) {
        this.topicService.sendStatus(1);
        this.topicService.stopForeground(true);

        // Connection, timeout and JSON parse failures get short logs; anything else is logged with
        // its stack trace.
        if (t instanceof ConnectException) {
            Log.e(ServiceTopic.getTopicTag(), "Error ConnectException");
        } else if (t instanceof SocketTimeoutException) {
            Log.e(ServiceTopic.getTopicTag(), "Error SocketTimeoutException");
        } else if (t instanceof JsonSyntaxException) {
            Log.e(ServiceTopic.getTopicTag(), "Error JsonSyntaxException");
        } else {
            Log.e(ServiceTopic.getTopicTag(), "Error :", t);
        }

    }
}
