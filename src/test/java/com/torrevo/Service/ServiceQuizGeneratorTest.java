/*
 * Seeds subjects and questions, runs ServiceQuizGenerator for quiz type 2 (daily) or 1 (current),
 * and checks the stored quiz row, how its questions spread across subjects, and the posted
 * notification. setUp clears the four quiz-related tables before seeding, so each test starts from
 * the same data. generate sends one start command carrying the quiz type. notificationTitle
 * returns the first title found among the posted notifications.
 */
package com.torrevo.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torrevo.model.QbSubject.QbSubject;
import com.torrevo.model.QuestionBank.QuestionBank;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.core.prefs.AppPreferences;
import app.store.DailyQuizDao;
import app.store.ExamDatabase;
import app.store.QuestionBankDao;
import app.store.SubjectDao;

@RunWith(RobolectricTestRunner.class)
public class ServiceQuizGeneratorTest {
    private Context context;
    /**
     * Shared across all seeded subjects, so question ids run from 1 to 60 (6 + 6 + 2 + 6 + 20 +
     * 20) with no duplicates.
     */
    private int nextId = 1;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = ExamDatabase.getInstance(context).getWritableDatabase();
        for (String table : new String[]{"TblQSubject", "TblQBank", "TblDailyQuiz", "TblQuizQuestion"}) {
            db.delete(table, null, null);
        }
        // Subjects 1-3 chosen for the daily quiz, 4 not; 7 is current affairs for MPSC, 125 for
        // other exams.
        int[][] subjects = {{1, 1, 6}, {2, 1, 6}, {3, 1, 2}, {4, 0, 6}, {7, 0, 20}, {125, 0, 20}};
        for (int[] row : subjects) {
            QbSubject subject = new QbSubject();
            subject.setSubjectId(row[0]);
            subject.setSubject("Subject " + row[0]);
            subject.setIsChecked(row[1]);
            new SubjectDao(context).saveSubject(subject);
            for (int i = 0; i < row[2]; i++) {
                QuestionBank question = new QuestionBank();
                question.setQuestionId(nextId++);
                question.setSubjectId(row[0]);
                question.setQuestion("Question " + question.getQuestionId());
                question.setExplanation("");
                question.setDirection("");
                question.setAnswerOpId(1);
                question.setOptionCount(4);
                // Every question is stamped with the current time, which the current-quiz test
                // depends on to find fifteen recent questions.
                question.setTimeSt(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                new QuestionBankDao(context).insertQuestion(question);
            }
        }
    }

    /**
     * The tests read the store as soon as this returns, with no waiting, so generation must be
     * complete by then.
     */
    private void generate(int quizType) {
        Intent intent = new Intent(context, ServiceQuizGenerator.class).putExtra("quiz_types", quizType);
        Robolectric.buildService(ServiceQuizGenerator.class, intent).create().startCommand(0, 1);
    }

    private String notificationTitle() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            CharSequence title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
            if (title != null) return title.toString();
        }
        return null;
    }

    @Test
    public void dailyQuizTakesFiveQuestionsOfEachChosenSubjectAndNotifies() {
        // The checked subjects give 5 from subject 1, 5 from subject 2 and only 2 from subject 3,
        // which holds two questions. That makes TotalQue 12; unchecked subject 4 contributes none.
        generate(2);

        try (Cursor quiz = new DailyQuizDao(context).queryByQuizType(2)) {
            assertEquals(1, quiz.getCount());
            quiz.moveToFirst();
            assertEquals("Daily Quiz", quiz.getString(quiz.getColumnIndex("Name")));
            assertEquals(12, quiz.getInt(quiz.getColumnIndex("TotalQue")));
            int quizId = quiz.getInt(quiz.getColumnIndex("_id"));
            try (Cursor questions = ExamDatabase.getInstance(context).getReadableDatabase().rawQuery(
                    "SELECT sub_id, COUNT(*) FROM TblQuizQuestion WHERE quiz_id = ? GROUP BY sub_id ORDER BY sub_id",
                    new String[]{String.valueOf(quizId)})) {
                // Three groups only: subject 4 is unchecked, and current-affairs subjects 7 and
                // 125 are not used for the daily quiz.
                assertEquals(3, questions.getCount());
                questions.moveToFirst();
                assertEquals(1, questions.getInt(0));
                assertEquals(5, questions.getInt(1));
                questions.moveToLast();
                assertEquals(3, questions.getInt(0));
                assertEquals(2, questions.getInt(1));
            }
        }
        assertEquals("Check your progress", notificationTitle());
    }

    @Test
    public void currentQuizTakesFifteenRecentCurrentAffairsQuestions() {
        // With no exam type set, the quiz comes from subject 7's 20 current-affairs questions, and
        // 15 of them are taken.
        generate(1);

        try (Cursor quiz = new DailyQuizDao(context).queryByQuizType(1)) {
            assertEquals(1, quiz.getCount());
            quiz.moveToFirst();
            assertEquals("Current Quiz", quiz.getString(quiz.getColumnIndex("Name")));
            assertEquals(15, quiz.getInt(quiz.getColumnIndex("TotalQue")));
        }
        assertTrue(notificationTitle().startsWith("Take Current Quiz"));
    }

    @Test
    public void currentQuizOfAnotherExamTakesItsCurrentAffairsSubject() {
        // Under UPSC the current-affairs source becomes subject 125, so every quiz question
        // carries that single sub_id.
        AppPreferences.setExamType(context, "UPSC");
        generate(1);

        try (Cursor questions = ExamDatabase.getInstance(context).getReadableDatabase().rawQuery(
                "SELECT DISTINCT sub_id FROM TblQuizQuestion", null)) {
            assertEquals(1, questions.getCount());
            questions.moveToFirst();
            assertEquals(125, questions.getInt(0));
        }
    }
}
