/*
 * Retrofit callback for the exam list request. When the response succeeds and its status flag is
 * true, each returned exam is written to local storage through ExamDao, which is opened with the
 * owning ServiceExams' context. Any other response logs its HTTP code. onFailure logs transport
 * and JSON-parse failures by type.
 */
package com.torrevo.Service;

import android.util.Log;

import com.torrevo.model.Exam.Exam;
import com.torrevo.model.Exam.ExamRoot;
import com.google.gson.JsonSyntaxException;

import app.store.ExamDao;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

class ExamsCallback implements Callback<ExamRoot> {
  /**
   * Owning service; its context field is what the DAO is created with.
   */
  final ServiceExams examsService;

  ExamsCallback(ServiceExams exams) {
    this.examsService = exams;
  }

  @Override
  public void onResponse(Call<ExamRoot> call, Response<ExamRoot> response) {
    Log.i(ServiceExams.getExamsTag(), "Query " + call.request().url());
    if (response.isSuccessful() && response.body().isStatusCode()) {
      // One DAO serves every exam in the loop below; an empty data list inserts nothing and logs
      // nothing.
      ExamDao dao =
          new ExamDao(examsService.context);
      //Add to database
      for (int i = 0; i < response.body().getData().size(); i++) {
        Exam exam = response.body().getData().get(i);
        dao.insertExam(exam);
      }
    } else {
      Log.i(ServiceExams.getExamsTag(), "Error " + response.code());
    }
  }

  @Override
  public void onFailure(Call<ExamRoot> call, Throwable t) {
    if (t instanceof ConnectException) {
      Log.e(ServiceExams.getExamsTag(), "Error ConnectException");
    } else if (t instanceof SocketTimeoutException) {
      Log.e(ServiceExams.getExamsTag(), "Error SocketTimeoutException");
    } else if (t instanceof JsonSyntaxException){
      Log.e(ServiceExams.getExamsTag(), "Error JsonSyntaxException");
    }  else {
      Log.e(ServiceExams.getExamsTag(), "Error :",
          t);
    }
  }
}
