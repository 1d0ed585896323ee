/*
 * Builds a quiz from questions already stored on the device and announces it with a notification.
 * The "quiz_types" extra chooses the kind. A value of 1 gives a current-affairs quiz of up to 15
 * recent random questions from the exam's current-affairs subject. Any other value gives a daily
 * quiz of up to 5 random questions from each preferred subject. In both cases a DailyQuiz row is
 * inserted first to get an id, one quiz-question row is written per chosen question under that id,
 * and the quiz is written again with its question count. All of this work runs synchronously
 * inside onStartCommand, with no network call.
 */
package com.torrevo.Service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.torrevo.R;
import com.torrevo.activities.HomeActivity;
import com.torrevo.common.NotificationHelper;
import com.torrevo.model.QuestionBank.QuestionBank;
import com.torrevo.model.Quiz.DailyQuiz;

import app.core.prefs.AppPreferences;
import app.store.DailyQuizDao;
import app.store.QuestionBankDao;
import app.store.QuizQuestionDao;
import app.store.SubjectDao;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ServiceQuizGenerator extends Service {

  private static final String quizGeneratorTag =
      ServiceQuizGenerator.class.getSimpleName();

  /**
   * Posts a notification with the given title and text; tapping it opens HomeActivity with its
   * parent stack.
   */
  private void showQuizNotification(String title, String msg) {
    String CHANNEL_ID = this.getString(R.string.default_notification_channel_id);// The id of the channel.

    Intent resultIntent = new Intent(this, HomeActivity.class);
    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
    stackBuilder.addNextIntentWithParentStack(resultIntent);

    PendingIntent resultPendingIntent =
        stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

    NotificationManager notificationManager =
        (NotificationManager) this.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE);


    NotificationCompat.Builder notificationBuilder =
        new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
    notificationBuilder.setSmallIcon(R.drawable.notification_icon);
    notificationBuilder.setBadgeIconType(R.drawable.notification_icon);
    notificationBuilder.setChannelId(CHANNEL_ID);
    notificationBuilder.setContentTitle(title);
    notificationBuilder.setContentText(msg);
    notificationBuilder.setAutoCancel(true);
    notificationBuilder.setContentIntent(resultPendingIntent);
    notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
    notificationBuilder.setWhen(System.currentTimeMillis());

    int notificationId = NotificationHelper.getNotificationId();
    notificationManager.notify(notificationId, notificationBuilder.build());

  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // init the service here
    if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      startForeground ( NotificationHelper.getNotificationId(), NotificationHelper.getForegroundNotification(getApplicationContext()));}
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // A missing extra defaults to 0, which takes the daily quiz branch.
    int quizType = intent.getIntExtra("quiz_types", 0);
    String title = "";
    String msg = "";

    //First check whether we have enough question in some subjects
    SubjectDao subjectDao = new SubjectDao(getApplicationContext());

    // Preferred subjects. This cursor drives the daily quiz loop and also gates both quiz types.
    Cursor cursor = subjectDao.getPreferenceSubjects(true);

    QuestionBankDao questionBankDao = new QuestionBankDao(getApplicationContext());
    long questionCount = 0;
    int totalQue = 0;

    Log.i(quizGeneratorTag,
        "onHandleIntent: " +
            "1");

    // Count of stored questions; together with the subject cursor it decides whether the service
    // asks to be stopped.
    questionCount = questionBankDao.countQuestions(false);

    // When there are no stored questions or no preferred subjects, the service asks the system to
    // stop it.
    if (questionCount <= 0 || (cursor == null) || (cursor.getCount() <= 0)) {
      Log.i(quizGeneratorTag,
          "onHandleIntent: return");
      stopSelf();
    }

    // A quiz is built only when at least one preferred subject exists, even for the
    // current-affairs type, which does not otherwise read this cursor.
    if (cursor != null && cursor.getCount() > 0) {
      //To Save quiz
      final Calendar calendar = Calendar.getInstance();
      // Day, short month name and four-digit year; the label is stored on the quiz and shown in
      // the notification text.
      SimpleDateFormat timeFormatter =
          new SimpleDateFormat("dd-MMM-yyyy");
      String strTime = timeFormatter.format(calendar.getTime());

      if (quizType == 1) {
        //Get 15 recent questions from Current affairs (subject 7 for "MPSC", else 125)
        int subjectId = AppPreferences.getExam(getApplicationContext()).equals("MPSC") ? 7 : 125;
        QuestionBankDao que= new QuestionBankDao(getApplicationContext());
        Cursor cur = que.getRecentRandomQuestions(subjectId, 15);
        if (cur != null && cur.getCount() > 0) {
          DailyQuizDao dailyQuizDao =
              new DailyQuizDao(getApplicationContext());
          DailyQuiz dailyQuiz = new DailyQuiz();
          dailyQuiz.setQuizName("Current Quiz");
          dailyQuiz.setQuizType(quizType);
          dailyQuiz.setTimeSt(strTime);
          // Inserted before any questions only to obtain quizId, which links each quiz question
          // row to this quiz; the count is not known yet.
          long quizId = dailyQuizDao.insertQuiz(dailyQuiz);

          QuizQuestionDao quizQuestionDao =
              new QuizQuestionDao(getApplicationContext());
          while (cur.moveToNext()) {
            QuestionBank question = new QuestionBank();
            question.setQuizId((int) quizId);
            question.setSubjectId(subjectId);
            question.setSubjectName("Current Affair");
            // Only the stored question's id is copied into the quiz row, together with the fixed
            // subject and name.
            question.setQuestionId(cur.getInt(cur.getColumnIndex("_id")));
            quizQuestionDao.insertQuizQuestion(question);
            totalQue++;
          }

          // The quiz is written again with its id and final count, and the notification is posted,
          // only when at least one question was added; an empty result leaves the first row as it
          // was.
          if (totalQue > 0) {
            dailyQuiz.setTotalQue(totalQue);
            dailyQuiz.setId((int) quizId);
            dailyQuizDao.insertQuiz(dailyQuiz);
            //Show Notification as soon as updated
            title = "Take Current Quiz ";
            // The message is "Current Quiz - " followed by the date label.
            msg = dailyQuiz.getQuizName() + " - " + dailyQuiz.getTimeSt();
            showQuizNotification(title, msg);
          }
        }
        if (cur != null)
          cur.close();
      }


      else { //Daily Quiz
        /*
         * Take 5 random questions from every subject
         * and add them to the quiz.
         * */

        //Add to Quiz table
        DailyQuiz dailyQuiz = new DailyQuiz();
        dailyQuiz.setQuizName("Daily Quiz");
        dailyQuiz.setQuizType(quizType);
        dailyQuiz.setTimeSt(strTime);
        DailyQuizDao dailyQuizDao = new DailyQuizDao(getApplicationContext());
        long quizId = dailyQuizDao.insertQuiz(dailyQuiz);

        // Each preferred subject adds up to 5 questions, and totalQue accumulates across subjects.
        // For example, subjects with 5, 5 and 2 questions available give a total of 12.
        while (cursor.moveToNext()) {

          int subjectId = cursor.getInt(cursor.getColumnIndex("_id"));
          String subjectName = cursor.getString(cursor.getColumnIndex("Subject"));
          QuestionBankDao queBank = new QuestionBankDao(getApplicationContext());
          Cursor curQuestions = queBank.getRandomQuestionsBySubject(subjectId, 5);
          if (curQuestions != null && curQuestions.getCount() > 0) {
            QuizQuestionDao quizQuestionDao =
                new QuizQuestionDao(getApplicationContext());
            while (curQuestions.moveToNext()) {
              QuestionBank question = new QuestionBank();
              question.setQuizId((int) quizId);
              question.setSubjectId(subjectId);
              question.setSubjectName(subjectName);
              question.setQuestionId(curQuestions.getInt(curQuestions.getColumnIndex("_id")));
              quizQuestionDao.insertQuizQuestion(question);
              totalQue++;
            }
          }
          // Closed per subject, so no question cursor stays open into the next iteration.
          if (curQuestions != null)
            curQuestions.close();
        }
        // Same rule as the current quiz: the count is written and the notification is shown only
        // when some question was added.
        if (totalQue > 0) {
          dailyQuiz.setTotalQue(totalQue);
          dailyQuiz.setId((int) quizId);
          dailyQuizDao.insertQuiz(dailyQuiz);
          //Show Notification as soon as updated
          title = "Check your progress";
          msg = dailyQuiz.getQuizName() + " - " + dailyQuiz.getTimeSt();
          showQuizNotification(title, msg);

        }
      }
    }
    // Closes the subject cursor on every path, including when no quiz was built.
    if (cursor != null)
      cursor.close();

    // All quiz work above has already finished, so the foreground state ends here along with its
    // notification.
    if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      stopForeground(true);}

    return Service.START_NOT_STICKY;
  }
}
