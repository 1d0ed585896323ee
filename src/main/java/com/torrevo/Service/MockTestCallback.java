/*
 * Retrofit callback for the mock test request. It stores each returned mock test, notifies the
 * user about them when the app is in the background, and reports the outcome through the owning
 * ServiceMockTest. It broadcasts status 2 after a successful store and status 1 on a rejected
 * response or a failed call. On every path, on Android O and later, it ends the service's
 * foreground state.
 */
package com.torrevo.Service;

import android.os.Build;
import android.util.Log;

import com.torrevo.model.MockTest.MockTestRoot;
import com.google.gson.JsonSyntaxException;

import app.store.MockTestDao;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

class MockTestCallback implements Callback<MockTestRoot> {
  final ServiceMockTest mockTestService;

  MockTestCallback(ServiceMockTest mockTestService) {
    this.mockTestService = mockTestService;
  }

  @Override
  public void onResponse(Call<MockTestRoot> call,
                         Response<MockTestRoot> response) {
    Log.i(ServiceMockTest.mockTestTag,
        "Query " + call.request().url());
    if (response.isSuccessful() && response.body().isStatusCode()) {

      // Product names of the stored mock tests, collected for the notification text.
      ArrayList<String> labels = new ArrayList<>();

      MockTestDao dao =
          new MockTestDao(mockTestService.context);
      //Add to database
      for (int i = 0; i < response.body().getMocktest().size(); i++) {

        dao.insertMockTest(response.body().getMocktest().get(i));
        labels.add(response.body().getMocktest().get(i).getProductName());
      }

      // A notification appears only when at least one mock test arrived and the app is not in the
      // foreground; a user in the app learns of it only through the status broadcast.
      if (labels.size() > 0) {
        if (!mockTestService.isAppInForeground()) {
          mockTestService.showMockTestNotification(labels);
        }
      }
      mockTestService.sendStatus(2);
    } else {
      mockTestService.sendStatus(1);
      Log.e(ServiceMockTest.mockTestTag,
          "Error " + response.code() + " : message " + response.message());
      Log.e(ServiceMockTest.mockTestTag,
          "Request  " + call.request().url());
    }

    // Runs after both branches, so the foreground state ends whether the response succeeded or
    // not; true also removes its notification.
    if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      mockTestService.stopForeground(true);}
  }

  @Override
  public void onFailure(Call<MockTestRoot> call, Throwable t) {
    // Status 1 is sent before anything else, so listeners learn of the failure whatever the
    // exception type.
    mockTestService.sendStatus(1);

    if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      mockTestService.stopForeground(true);}

    if (t instanceof ConnectException) {
      Log.e(ServiceMockTest.mockTestTag, "Error ConnectException");
    } else if (t instanceof SocketTimeoutException) {
      Log.e(ServiceMockTest.mockTestTag,
          "Error SocketTimeoutException");
    } else if (t instanceof JsonSyntaxException){
      Log.e(ServiceMockTest.mockTestTag,
          "Error JsonSyntaxException");
    }  else {
      Log.e(ServiceMockTest.mockTestTag, "Error :",
          t);
    }
  }
}
