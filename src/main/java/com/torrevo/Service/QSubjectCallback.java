/*
 * Receives the subject list for ServiceQSubject and inserts each subject through SubjectDao one at
 * a time, logging its name, then reports status 2 once all are stored. An unsuccessful HTTP reply
 * or a body whose status flag is false sends status 1 and logs the error body and request URL. A
 * transport failure also sends status 1 and is logged by exception type. Both callbacks take the
 * service out of the foreground on Android O and later but do not stop it.
 */
package com.torrevo.Service;

import android.os.Build;
import android.util.Log;

import app.store.SubjectDao;

import com.torrevo.model.QbSubject.SubjectRoot;
import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class QSubjectCallback implements Callback<SubjectRoot> {
    final ServiceQSubject subjectService;

    QSubjectCallback(ServiceQSubject serviceQSubject) {
        this.subjectService = serviceQSubject;
    }

    @Override
    public void onResponse(Call<SubjectRoot> call, Response<SubjectRoot> response) {
        Log.i(ServiceQSubject.getQSubjectTag(), "Query " + call.request().url());
        if (response.isSuccessful() && response.body().isStatusCode()) {
            SubjectDao subjectDao = new SubjectDao(this.subjectService.context);
            // The list is read from the body on each pass; an empty list inserts nothing but still
            // sends status 2.
            for (int i = 0; i < response.body().getQbSubject().size(); i++) {
                subjectDao.insertSubject(response.body().getQbSubject().get(i));
                Log.i(ServiceQSubject.getQSubjectTag(), "onResponse: " + response.body().getQbSubject().get(i).getSubject());
            }

            this.subjectService.sendStatus(2);
        } else {
            // A non-success response reports failure (status 1), as onFailure does.
            this.subjectService.sendStatus(1);
            Log.e(ServiceQSubject.getQSubjectTag(), "Error " + response.errorBody() + " : message " + response.message());
            Log.e(ServiceQSubject.getQSubjectTag(), "Request  " + call.request().url());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            this.subjectService.stopForeground(true);
    }


    @Override
    public void onFailure(Call<SubjectRoot> call, Throwable t) {
        this.subjectService.sendStatus(1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.subjectService.stopForeground(true);
        }

        // Connection, timeout and JSON parse failures get one-line logs; any other throwable is
        // logged with its stack trace.
        if (t instanceof ConnectException) {
            Log.e(ServiceQSubject.getQSubjectTag(), "Error ConnectException");
        } else if (t instanceof SocketTimeoutException) {
            Log.e(ServiceQSubject.getQSubjectTag(), "Error SocketTimeoutException");
        } else if (t instanceof JsonSyntaxException) {
            Log.e(ServiceQSubject.getQSubjectTag(), "Error JsonSyntaxException");
        } else {
            Log.e(ServiceQSubject.getQSubjectTag(), "Error :", t);
        }

    }
}
