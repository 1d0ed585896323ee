/*
 * Runnable posted by QBankCurrentCallback that stores a response's questions through
 * QuestionBankDao. When the page is not empty, it also shows a notification with the page size and
 * sends the application's retrieved question count to the service.
 */
package com.torrevo.Service;

import app.store.QuestionBankDao;

import com.torrevo.application.BaseApplication;
import com.torrevo.model.QuestionBank.QuestionBankRoot;

import retrofit2.Response;

class QBankSaveTask implements Runnable {
    final QBankCurrentCallback callback;
    final Response<QuestionBankRoot> response;

    QBankSaveTask(QBankCurrentCallback qBankCurrentCallback, Response<QuestionBankRoot> response) {
        this.callback = qBankCurrentCallback;
        this.response = response;
    }

    @Override
    public void run() {
        QuestionBankDao questionBankDao = new QuestionBankDao(this.callback.currentService.context);
        questionBankDao.insertQuestions(this.response.body().getQuestionBank());

        // An empty page is still passed to insertQuestions, but it raises no notification and no
        // count broadcast.
        if (this.response.body().getQuestionBank().size() > 0) {

            this.callback.currentService.showNotification(this.response.body().getQuestionBank().size());
            this.callback.currentService.sendQuestionCount(BaseApplication.getRetrievedQuestionCount());
        }
    }
}
