/*
 * Handles question-bank pages for ServiceQBankCurrent. On success it posts QBankSaveTask to the
 * service handler to store the questions and notify. If the page was full, it also posts
 * QBankCurrentRestartTask one second later to start the service again; a short page sends status 2
 * instead. Unlike QBankCallback, there is no min-limit check and the service never calls stopSelf
 * here.
 */
package com.torrevo.Service;

import android.os.Build;
import android.util.Log;

import com.torrevo.model.QuestionBank.QuestionBankRoot;
import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class QBankCurrentCallback implements Callback<QuestionBankRoot> {
    final ServiceQBankCurrent currentService;

    QBankCurrentCallback(ServiceQBankCurrent serviceQBankCurrent) {
        this.currentService = serviceQBankCurrent;
    }


    @Override
    public void onResponse(Call<QuestionBankRoot> call, Response<QuestionBankRoot> response) {
        Log.i(ServiceQBankCurrent.getQbankCurrentTag(), "Query " + call.request().url());
        if (response.isSuccessful() && response.body().isStatusCode()) {
            // Saving is posted rather than done inline, so the insert runs after this method
            // returns; because it is queued on the same handler with no delay, it runs before the
            // restart queued a second later.
            this.currentService.handler.post(new QBankSaveTask(this,response));
            // Example: limit 50 with 50 questions schedules another start; 49 questions ends with
            // status 2.
            if (response.body().getLimit() == response.body().getQuestionBank().size()) {
                this.currentService.handler.postDelayed(new QBankCurrentRestartTask(this,response), 1000L);
            } else {
                this.currentService.sendStatus(2);
            }

        } else {
            // Failed responses report failure (status 1) and do not stop the service.
            this.currentService.sendStatus(1);
            Log.i(ServiceQBankCurrent.getQbankCurrentTag(), "Error " + response.errorBody());

        }
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
            this.currentService.stopForeground(true);

    }

    @Override
    public void onFailure(Call<QuestionBankRoot> call, Throwable t) {
        this.currentService.sendStatus(1);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            this.currentService.stopForeground(true);
        }
        if (t instanceof ConnectException) {
            Log.e(ServiceQBankCurrent.getQbankCurrentTag(), "Error ConnectException");
        } else if (t instanceof SocketTimeoutException) {
            Log.e(ServiceQBankCurrent.getQbankCurrentTag(), "Error SocketTimeoutException");
        } else if (t instanceof JsonSyntaxException) {
            Log.e(ServiceQBankCurrent.getQbankCurrentTag(), "Error JsonSyntaxException");
        } else {
            Log.e(ServiceQBankCurrent.getQbankCurrentTag(), "Error :", t);
        }

    }
}
