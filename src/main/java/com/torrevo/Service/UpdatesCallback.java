/*
 * Handles update results for ServiceUpdates. On success, each item is inserted through UpdatesDao
 * and its heading collected. sendUpdateStatus then receives 2, the item count and the isCallForNew
 * flag given at construction, and a notification with the headings follows only when at least one
 * item arrived. Failures send a plain sendStatus(1) without a count. A cancelled call is not
 * reported as a failure.
 */
package com.torrevo.Service;

import android.util.Log;

import app.store.UpdatesDao;

import com.torrevo.model.Updates.UpdatesRoot;
import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for updates; stores each update, collects headings for a notification and passes the
 * count and isCallForNew flag to the service.
 */
class UpdatesCallback implements Callback<UpdatesRoot>  {
    final ServiceUpdates updatesService;
    /**
     * Boxed flag passed through unchanged to sendUpdateStatus; nothing else in this class reads
     * it.
     */
    final Boolean isCallForNew;

    UpdatesCallback(ServiceUpdates serviceUpdates,Boolean isCallForNew) {
        this.updatesService = serviceUpdates;
        this.isCallForNew=isCallForNew;
    }

    @Override
    public void onResponse(Call<UpdatesRoot> call, Response<UpdatesRoot> response) {
        Log.i(ServiceUpdates.getUpdatesTag(), "Query " + call.request().url());
        if (response.isSuccessful() && response.body().getStatusCode()){
            ArrayList<String> headings=new ArrayList<>();
            UpdatesDao updatesDao=new UpdatesDao(this.updatesService.getApplicationContext());
            Log.i(ServiceUpdates.getUpdatesTag(), "onResponse: ****************************************************");
            for (int i=0;i<response.body().getData().size();i++){
                updatesDao.insertUpdate(response.body().getData().get(i));
                Log.i(ServiceUpdates.getUpdatesTag(), "onResponse: updatetime "+response.body().getData().get(i).getUpdateTime());
                headings.add(response.body().getData().get(i).getHeading());
            }
           // Sent before the notification, so listeners get the count even for an empty list.
           // Example: 3 items give sendUpdateStatus(2, 3, isCallForNew) plus a notification with 3
           // headings; 0 items give (2, 0, isCallForNew) and no notification.
           this.updatesService.sendUpdateStatus(2,response.body().getData().size(),this.isCallForNew);
            if (headings.size()>0){
                this.updatesService.showUpdateNotification(headings);
            }
        } else {
            Log.i(ServiceUpdates.getUpdatesTag(), "Error "+response.errorBody());
            this.updatesService.sendStatus(1);

        }
        this.updatesService.stopForeground(true);
    }


    @Override
    public void onFailure(Call<UpdatesRoot> call, Throwable t) {
        // The foreground is cleared before the cancel check, so even a cancelled call takes the
        // service out of the foreground.
        this.updatesService.stopForeground(true);

        // A cancelled call sends no status and logs only a note, so a deliberate cancel is not
        // reported to listeners as status 1.
        if (!call.isCanceled()) {
            this.updatesService.sendStatus(1);
            Log.i(ServiceUpdates.getUpdatesTag(), "Query " + call.request().url());

            if (t instanceof ConnectException) {
                Log.e(ServiceUpdates.getUpdatesTag(), "Error ConnectException");
            } else if (t instanceof SocketTimeoutException) {
                Log.e(ServiceUpdates.getUpdatesTag(), "Error SocketTimeoutException");
            } else if (t instanceof JsonSyntaxException) {
                Log.e(ServiceUpdates.getUpdatesTag(), "Error JsonSyntaxException");
            } else {
                Log.e(ServiceUpdates.getUpdatesTag(), "Error :", t);
            }
        }else {
            Log.i(ServiceUpdates.getUpdatesTag(), "onFailure: request cancel");
        }
    }
}
