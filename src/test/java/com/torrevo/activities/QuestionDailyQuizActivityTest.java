/*
 * Checks the daily quiz screen: each answer is stored right away as correct or not, submitting
 * stores the totals and opens the result for request code 95, and back asks before leaving. setUp
 * empties the three quiz tables, then stores quiz 9 with three questions, both in the question
 * bank and in the quiz's own question table.
 */
package com.torrevo.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torrevo.R;
import com.torrevo.model.QuestionBank.QuestionBank;
import com.torrevo.model.Quiz.DailyQuiz;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import app.store.DailyQuizDao;
import app.store.ExamDatabase;
import app.store.QuestionBankDao;
import app.store.QuizQuestionDao;

@RunWith(RobolectricTestRunner.class)
public class QuestionDailyQuizActivityTest {
    private Context context;
    private DailyQuiz quiz;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = ExamDatabase.getInstance(context).getWritableDatabase();
        for (String table : new String[]{"TblQBank", "TblDailyQuiz", "TblQuizQuestion"}) {
            db.delete(table, null, null);
        }
        // question id, subject id, correct option
        int[][] rows = {{101, 1, 1}, {102, 1, 2}, {201, 2, 3}};
        for (int[] row : rows) {
            QuestionBank question = new QuestionBank();
            question.setQuestionId(row[0]);
            question.setSubjectId(row[1]);
            question.setSubjectName(row[1] == 1 ? "History" : "Geography");
            question.setQuestion("Question " + row[0]);
            question.setExplanation("");
            question.setDirection("");
            question.setAnswerOpId(row[2]);
            question.setOptionCount(4);
            question.setTimeSt("2024-01-01 10:00:00");
            new QuestionBankDao(context).insertQuestion(question);
            // The quiz id is set only after the bank insert, so the quiz question row carries quiz
            // 9.
            question.setQuizId(9);
            new QuizQuestionDao(context).insertQuizQuestion(question);
        }
        quiz = new DailyQuiz();
        quiz.setId(9);
        quiz.setQuizName("Daily Quiz");
        quiz.setTimeSt("05-Mar-2024");
        quiz.setTotalQue(3);
        quiz.setQuizType(2);
        new DailyQuizDao(context).insertQuiz(quiz);
    }

    private QuestionDailyQuizActivity open() {
        Intent intent = new Intent(context, QuestionDailyQuizActivity.class).putExtra("daily_quiz", quiz);
        QuestionDailyQuizActivity activity = Robolectric.buildActivity(QuestionDailyQuizActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Reads the stored is_correct flag of one question in quiz 9. The cursor is closed by
     * try-with-resources.
     */
    private int isCorrect(int questionId) {
        try (Cursor c = ExamDatabase.getInstance(context).getReadableDatabase().rawQuery(
                "SELECT is_correct FROM TblQuizQuestion WHERE quiz_id = 9 AND que_id = ?",
                new String[]{String.valueOf(questionId)})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private void clickDialogButton(int which) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        // Idling lets the work posted by the button click run before the test checks its effects.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void answersAreRecordedAndSubmitStoresTheQuizAndOpensItsResult() {
        QuestionDailyQuizActivity activity = open();
        // The title is the current question's subject, and the subtitle counts position against
        // the total.
        assertEquals("History", activity.getSupportActionBar().getTitle());
        assertEquals("1 Out of 3", activity.getSupportActionBar().getSubtitle());

        activity.findViewById(R.id.btnA).performClick();
        // Once an option is picked, the other options are disabled. Moving on re-enables them.
        assertFalse(activity.findViewById(R.id.btnB).isEnabled());
        activity.findViewById(R.id.btnNext).performClick();
        assertEquals("2 Out of 3", activity.getSupportActionBar().getSubtitle());
        assertTrue(activity.findViewById(R.id.btnB).isEnabled());
        activity.findViewById(R.id.btnA).performClick();
        activity.findViewById(R.id.btnNext).performClick();
        activity.findViewById(R.id.btnC).performClick();
        // Question 101 expects option 1 and got A, so it is correct. Question 102 expects 2 and
        // also got A, so it is wrong. Question 201 expects 3 and got C, so it is correct. That
        // gives two correct.
        assertEquals(1, isCorrect(101));
        assertEquals(0, isCorrect(102));
        assertEquals(1, isCorrect(201));

        // Next on the last question asks for confirmation; the positive button submits.
        activity.findViewById(R.id.btnNext).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        try (Cursor stored = new DailyQuizDao(context).queryByQuizType(2)) {
            stored.moveToFirst();
            // Two of three answers were right, and the quiz is now marked as attempted.
            assertEquals(2, stored.getInt(stored.getColumnIndex("TotalCorrect")));
            assertEquals(3, stored.getInt(stored.getColumnIndex("TotalQue")));
            assertEquals(1, stored.getInt(stored.getColumnIndex("IS_ATTEMPTED")));
        }
        ShadowActivity.IntentForResult result = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(QuizResultActivity.class.getName(), result.intent.getComponent().getClassName());
        assertEquals(95, result.requestCode);
        assertTrue(result.intent.getBooleanExtra("is_submit_result", false));

        // Whatever result comes back, here a cancel, the quiz finishes and reports RESULT_OK to
        // its caller.
        shadowOf(activity).receiveResult(result.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void backAsksBeforeLeavingTheQuiz() {
        QuestionDailyQuizActivity activity = open();

        activity.onBackPressed();
        // The negative choice keeps the quiz open; only the positive one finishes it.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
