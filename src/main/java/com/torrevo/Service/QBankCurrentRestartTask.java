/*
 * Runnable queued by QBankCurrentCallback after a full page. It starts ServiceQBankCurrent again
 * and logs the limit and page size of the response it was given.
 */
package com.torrevo.Service;

import android.content.Intent;
import android.util.Log;

import com.torrevo.model.QuestionBank.QuestionBankRoot;

import retrofit2.Response;

class QBankCurrentRestartTask implements Runnable {
    final QBankCurrentCallback callback;
    /**
     * Kept only so the log line can show the limit and size when the task runs.
     */
    final Response<QuestionBankRoot> response;

    QBankCurrentRestartTask(QBankCurrentCallback qBankCurrentCallback, Response<QuestionBankRoot> response) {
        this.callback = qBankCurrentCallback;
        this.response = response;
    }

    @Override
    public void run() {
        this.callback.currentService.startService(new Intent(this.callback.currentService,ServiceQBankCurrent.class));
        Log.i(ServiceQBankCurrent.getQbankCurrentTag(), "Restarting: limit : "+this.response.body().getLimit()+" size :"+this.response.body().getQuestionBank().size());

    }
}
