/*
 * Retrofit callback for downloading one paper's questions, tied to the list position it started
 * from and the progress dialog shown meanwhile. On a successful response whose status flag is
 * true, it inserts the questions through PaperQuestionDao, marks the adapter item as downloaded
 * and redraws it. It then posts a PaperRefreshRunnable that stores the updated paper row through
 * PaperListDao. Rejected responses are only logged; transport failures are logged and also post a
 * ToastMessageRunnable with a short message. The dialog is dismissed on every path.
 */
package com.torrevo.activities;

import android.app.ProgressDialog;
import android.util.Log;

import app.store.PaperQuestionDao;

import com.torrevo.model.PaperQuestion.PaperQueRoot;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

class PaperDownloadCallback implements retrofit2.Callback<PaperQueRoot> {
    final PaperListActivity activity;
    /**
     * Adapter index of the paper. It must still point to the same item when the response arrives,
     * because both the downloaded flag and the stored row are read through it.
     */
    final int position;
    final ProgressDialog dialog;

    PaperDownloadCallback(PaperListActivity activity, int position, ProgressDialog dialog) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(retrofit2.Call<PaperQueRoot> call, retrofit2.Response<PaperQueRoot> response) {
        Log.i(PaperListActivity.logTag, "Query " + call.request().url());
        // Questions are stored only when isSuccessful() and isStatusCode() both hold. Any other
        // response is only logged.
        if (response.isSuccessful() && response.body().isStatusCode()) {
            PaperQuestionDao dao = new PaperQuestionDao(activity.context);
            // Each question gets its own insertQuestion call, in list order, so n questions mean n
            // inserts.
            for (int i = 0; i < response.body().getPaperQuestion().size(); i++) {
                dao.insertQuestion(response.body().getPaperQuestion().get(i));
            }
            // Set on the adapter's object before the runnable is posted, so the paper row it later
            // stores carries isDownloaded = 1.
            activity.adapter.getPaper(position).setIsDownloaded(1);
            activity.adapter.notifyItemChanged(position);
            // Posted rather than run inline, so the paper-list write happens later on the
            // handler's thread.
            activity.handler.post(new PaperRefreshRunnable(this));
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        else {
            try {
                // errorBody().string() can throw IOException, hence the try; a null error body
                // logs an empty string.
                Log.e(PaperListActivity.logTag, "Error " + (response.errorBody() != null ? response.errorBody().string() : "") + " : message " + response.message());
                Log.e(PaperListActivity.logTag, "Request  " + call.request().url());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Runs after both branches, so the dialog also closes when the response is rejected.
        dialog.dismiss();
    }

    @Override
    public void onFailure(retrofit2.Call<PaperQueRoot> call, Throwable t) {
        dialog.dismiss();
        String errorMessage;
        // Only ConnectException gets a connectivity message. Timeouts, malformed JSON and any
        // other throwable share the same retry text and differ only in what is logged.
        if (t instanceof ConnectException) {
            Log.e(PaperListActivity.logTag, "Error ConnectException");
            errorMessage = "No internet connection";
        } else if (t instanceof SocketTimeoutException) {
            Log.e(PaperListActivity.logTag, "Error SocketTimeoutException");
            errorMessage = "Please try again...";
        } else if (t instanceof com.google.gson.JsonSyntaxException) {
            Log.e(PaperListActivity.logTag, "Error JsonSyntaxException");
            errorMessage = "Please try again...";
        } else {
            Log.e(PaperListActivity.logTag, "Error :", t);
            errorMessage = "Please try again...";
        }
        // The toast is shown through the activity's handler rather than directly from this
        // callback.
        activity.handler.post(new ToastMessageRunnable(this, errorMessage));
    }
}
