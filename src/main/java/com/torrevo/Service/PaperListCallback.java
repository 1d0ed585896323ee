/*
 * Receives the result of a Retrofit request for a paper list and writes each returned paper
 * through PaperListDao, using the owning service's context. It reports the outcome with
 * sendStatus: 2 after storing, and 1 for an unsuccessful HTTP reply, a false status flag in the
 * body or a transport failure. Both callbacks end by taking the service out of the foreground on
 * Android O and later, but neither stops the service.
 */
package com.torrevo.Service;

import android.os.Build;
import android.util.Log;

import app.store.PaperListDao;

import com.torrevo.model.PaperList.PaperRoot;
import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PaperListCallback implements Callback<PaperRoot>  {
    final ServicePaperList paperService;

    PaperListCallback(ServicePaperList servicePaperList) {
        this.paperService = servicePaperList;
    }

    @Override
    public void onResponse(Call<PaperRoot> call, Response<PaperRoot> response) {
        Log.i(ServicePaperList.getPaperListTag(), "Query " + call.request().url());

        // Short-circuit && means isStatusCode is read only after HTTP success is known, so the
        // body's flag is never consulted on a failed reply.
        if (response.isSuccessful() && response.body().isStatusCode()) {
            PaperListDao paperListDao = new PaperListDao(paperService.context);
            for (int i = 0; i < response.body().getPapers().size(); i++) {
                paperListDao.insertPaper(response.body().getPapers().get(i));

            }
            // Status 2 goes out only after every paper has been handed to the DAO; an empty list
            // inserts nothing and still reports 2.
            paperService.sendStatus(2);
        } else {
            paperService.sendStatus(1);
            Log.e(ServicePaperList.getPaperListTag(), "Error " + response.code() + " : message " + response.message());
            Log.e(ServicePaperList.getPaperListTag(), "Request  " +call.request().url());

        }
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
            paperService.stopForeground(true);

    }




    @Override
    public void onFailure(Call<PaperRoot> call, Throwable t) {
        paperService.sendStatus(1);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            paperService.stopForeground(true);
        }

        // Connection, timeout and JSON parse failures get a one-line log; any other throwable is
        // logged with its stack trace.
        if (t instanceof ConnectException) {
            Log.e(ServicePaperList.getPaperListTag(), "Error ConnectException");
        } else if (t instanceof SocketTimeoutException) {
            Log.e(ServicePaperList.getPaperListTag(), "Error SocketTimeoutException");
        } else if (t instanceof JsonSyntaxException) {
            Log.e(ServicePaperList.getPaperListTag(), "Error JsonSyntaxException");
        } else {
            Log.e(ServicePaperList.getPaperListTag(), "Error :", t);
        }


    }
}
