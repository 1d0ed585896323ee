/*
 * Retrofit callback for a count-increment request that only logs the outcome, under the tag
 * supplied by ServiceCountMetaIncrement. It stores nothing and notifies no one. onResponse tells
 * apart an HTTP success whose body carries a true status flag from every other response. onFailure
 * sorts transport and parsing errors by exception type.
 */
package com.torrevo.Service;

import android.util.Log;

import com.torrevo.model.CommonResponse;
import com.google.gson.JsonSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

class CountMetaIncrementCallback
    implements Callback<CommonResponse> {
  final ServiceCountMetaIncrement countMetaIncrementService;

  CountMetaIncrementCallback(ServiceCountMetaIncrement countMetaIncrement) {
    this.countMetaIncrementService = countMetaIncrement;
  }

  @Override
  public void onResponse(Call<CommonResponse> call,
                         Response<CommonResponse> response) {
    Log.i(ServiceCountMetaIncrement.getCountMetaIncrementTag(), "Query " + call.request().url());
    // Both checks are needed because a 2xx response can still carry a false status flag, and that
    // case is logged as a failure. The short-circuit means the body is read only after
    // isSuccessful passes.
    if (response.isSuccessful() && response.body().isStatusCode()) {

      Log.i(ServiceCountMetaIncrement.getCountMetaIncrementTag(),"onResponse: " +
          "Increment success");
    } else {
      Log.i(ServiceCountMetaIncrement.getCountMetaIncrementTag(),"onResponse: " +
          "Increment fail");
    }
  }

  @Override
  public void onFailure(Call<CommonResponse> call, Throwable t) {
    // Only connection, timeout and JSON-syntax errors get a short message; any other throwable is
    // logged with its stack trace.
    if (t instanceof ConnectException) {
      Log.e(ServiceCountMetaIncrement.getCountMetaIncrementTag(), "Error ConnectException");
    } else if (t instanceof SocketTimeoutException) {
      Log.e(ServiceCountMetaIncrement.getCountMetaIncrementTag(), "Error SocketTimeoutException");
    } else if (t instanceof JsonSyntaxException){
      Log.e(ServiceCountMetaIncrement.getCountMetaIncrementTag(), "Error JsonSyntaxException");
    }  else {
      Log.e(ServiceCountMetaIncrement.getCountMetaIncrementTag(), "Error :",
          t);
    }
  }
}
