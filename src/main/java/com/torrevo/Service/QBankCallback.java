/*
 * Handles one page of question-bank results for ServiceQBank. It stores the questions, and when
 * the page is not empty it shows a notification and broadcasts the application's running retrieved
 * count. It then decides whether to fetch another page: a full page schedules QBankRestartTask on
 * the service handler, and otherwise it sends status 2 and starts ServiceQBankCurrent. Every
 * response ends with the service leaving the foreground on Android O and later and then stopping
 * itself, so any further page runs in a fresh start of the service.
 */
package com.torrevo.Service;

import android.content.Intent;
import android.os.Build;
import android.util.Log;

import app.store.QuestionBankDao;

import com.torrevo.application.BaseApplication;
import com.torrevo.model.QuestionBank.QuestionBankRoot;
import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class QBankCallback implements Callback<QuestionBankRoot> {
    final ServiceQBank qBankService;

    QBankCallback(ServiceQBank serviceQBank) {
        this.qBankService = serviceQBank;
    }


    @Override
    public void onResponse(Call<QuestionBankRoot> call, Response<QuestionBankRoot> response) {
        Log.i(ServiceQBank.getQBankTag(), "Query " + call.request().url());

        if (response.isSuccessful() && response.body().isStatusCode()) {
            QuestionBankDao questionBankDao = new QuestionBankDao(this.qBankService.context);
            questionBankDao.insertQuestions(response.body().getQuestionBank());
            if (response.body().getQuestionBank().size() > 0) {
                this.qBankService.showNotification(response.body().getQuestionBank().size());
                this.qBankService.sendQuestionCount(BaseApplication.getRetrievedQuestionCount());
            }

            // Example: limit 100 with 100 questions returned and min limit 20 means more may
            // exist, so another fetch is scheduled; 40 returned, or a limit equal to the min
            // limit, ends the chain.
            if (response.body().getLimit() == response.body().getQuestionBank().size() && response.body().getLimit() != response.body().getMinLimit()) {
                // The stopSelf call below runs before this delayed task fires, and the task then
                // starts the service anew.
                this.qBankService.handler.postDelayed(new QBankRestartTask(this), 1000L);
            } else {
                this.qBankService.sendStatus(2);
                Intent serviceQbankResponse = new Intent(this.qBankService, ServiceQBankCurrent.class);
                this.qBankService.startService(serviceQbankResponse);

            }

        } else {
            // A failed response reports failure (status 1), as onFailure does.
            this.qBankService.sendStatus(1);
            Log.i(ServiceQBank.getQBankTag(), "Error " + response.errorBody());

        }
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
            this.qBankService.stopForeground(true);
        // This runs on both response branches, while onFailure does not call stopSelf.
        this.qBankService.stopSelf();
    }

    @Override
    public void onFailure(Call<QuestionBankRoot> call, Throwable t) {
        Log.i(ServiceQBank.getQBankTag(), "onFailure: ");
        this.qBankService.sendStatus(1);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            this.qBankService.stopForeground(true);
        }
        if (t instanceof ConnectException) {
            Log.e(ServiceQBank.getQBankTag(), "Error ConnectException");
        } else if (t instanceof SocketTimeoutException) {
            Log.e(ServiceQBank.getQBankTag(), "Error SocketTimeoutException");
        } else if (t instanceof JsonSyntaxException) {
            Log.e(ServiceQBank.getQBankTag(), "Error JsonSyntaxException");
        } else {
            Log.e(ServiceQBank.getQBankTag(), "Error :", t);
        }

    }
}
