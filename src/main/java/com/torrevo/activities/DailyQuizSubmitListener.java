/*
 * Submits the finished daily quiz. It saves the quiz through DailyQuizDao, then opens
 * QuizResultActivity with the quiz, the time spent and the static quizActive flag. Request code 95
 * lets the activity recognise the result screen's return in onActivityResult.
 */
package com.torrevo.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import app.store.DailyQuizDao;

class DailyQuizSubmitListener implements DialogInterface.OnClickListener {
    final QuestionDailyQuizActivity activity;

    DailyQuizSubmitListener(QuestionDailyQuizActivity questionDailyQuizActivity) {
        this.activity = questionDailyQuizActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        DailyQuizDao dailyQuizDao = new DailyQuizDao(activity.context);
        Log.i(activity.tag, "onClick: totalcorrect " + activity.dailyQuiz.getTotalCorrect());
        Log.i(activity.tag, "onClick: totalque " + activity.dailyQuiz.getTotalQue());
        // Saved before the result screen opens, so the quiz stays stored even if the user backs
        // out of that screen.
        dailyQuizDao.insertQuiz(activity.dailyQuiz);
        // Milliseconds since startTime, as a double: a start at 1000 and a click at 61000 give
        // 60000.0.
        double elapsedTime = System.currentTimeMillis() - (double) activity.startTime;
        Intent intent = new Intent(activity, QuizResultActivity.class);
        intent.putExtra("daily_quiz", activity.dailyQuiz);
        intent.putExtra("elapsed_time", elapsedTime);
        Log.i(activity.tag, "onClick: mIsSubmitResult " + QuestionDailyQuizActivity.quizActive);
        intent.putExtra("is_submit_result", QuestionDailyQuizActivity.quizActive);
        activity.startActivityForResult(intent, 95);
    }
}
