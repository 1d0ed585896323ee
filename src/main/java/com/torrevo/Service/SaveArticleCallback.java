/*
 * Stores articles returned for ServiceSaveArticle. Each item in the body's data list is marked
 * with setIsSave(1) and then inserted through UpdatesDao.insertUpdate, the same insert
 * UpdatesCallback uses. Status 2 follows the inserts, while an unsuccessful reply, a false status
 * code or a transport failure sends status 1. Neither callback calls stopForeground, unlike most
 * of the other callbacks.
 */
package com.torrevo.Service;

import android.util.Log;

import app.store.UpdatesDao;

import com.torrevo.model.Updates.UpdatesRoot;
import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SaveArticleCallback implements Callback<UpdatesRoot> {
    final ServiceSaveArticle articleService;

    SaveArticleCallback(ServiceSaveArticle serviceSaveArticle) {
        this.articleService = serviceSaveArticle;
    }

    @Override
    public void onResponse(Call<UpdatesRoot> call, Response<UpdatesRoot> response) {
        Log.i(ServiceSaveArticle.getSaveArticleTag(), "Query " + call.request().url());

        if (response.isSuccessful() && response.body().getStatusCode()) {

            // Built from the service's application context rather than a context field, as
            // UpdatesCallback does.
            UpdatesDao updatesDao = new UpdatesDao(this.articleService.getApplicationContext());
            for (int i = 0; i < response.body().getData().size(); i++) {
                // The flag is set on the response object just before insertion, so the stored
                // record carries it.
                response.body().getData().get(i).setIsSave(1);
                updatesDao.insertUpdate(response.body().getData().get(i));
                Log.i(ServiceSaveArticle.getSaveArticleTag(), "onResponse: " + response.body().getData().get(i).getDescription());
            }

            Log.i(ServiceSaveArticle.getSaveArticleTag(), "onResponse: send broad cast");

            this.articleService.sendStatus(2);

        } else {
            Log.i(ServiceSaveArticle.getSaveArticleTag(), "Error " + response.errorBody());
            this.articleService.sendStatus(1);
        }
    }

    @Override
    public void onFailure(Call<UpdatesRoot> call, Throwable t) {
        this.articleService.sendStatus(1);

        if (t instanceof ConnectException) {
            Log.e(ServiceSaveArticle.getSaveArticleTag(), "Error ConnectException");
        } else if (t instanceof SocketTimeoutException) {
            Log.e(ServiceSaveArticle.getSaveArticleTag(), "Error SocketTimeoutException");
        } else if (t instanceof JsonSyntaxException) {
            Log.e(ServiceSaveArticle.getSaveArticleTag(), "Error JsonSyntaxException");
        } else {
            Log.e(ServiceSaveArticle.getSaveArticleTag(), "Error :", t);
        }

    }
}
