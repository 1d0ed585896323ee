/*
 * Robolectric tests of the screen that walks through a stored question paper. setUp clears
 * TblPaperQuestion, inserts two questions for paper 9001 through PaperQuestionDao and launches the
 * activity for that paper. It then dismisses the gesture tutorial dialog, so each test starts on
 * the first question shown. The tests press option and Next buttons, read the stored score back
 * through the DAO and call the web view's client with a link. tearDown takes the controller
 * through pause, stop and destroy.
 */
package com.torrevo.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.torrevo.R;
import com.torrevo.model.PaperQuestion.PaperQuestion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.store.ExamDatabase;
import app.store.PaperQuestionDao;

@RunWith(RobolectricTestRunner.class)
public class QuestionPaperActivityTest {
    private Context context;
    private QuestionPaperActivity activity;
    private ActivityController<QuestionPaperActivity> controller;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Emptying the table first means paper 9001 holds exactly the two questions inserted
        // below.
        ExamDatabase.getInstance(context).getWritableDatabase().delete("TblPaperQuestion", null, null);
        PaperQuestionDao dao = new PaperQuestionDao(context);
        String[] subjects = {"History", "Polity"};
        for (int id = 1; id <= 2; id++) {
            PaperQuestion question = new PaperQuestion();
            question.setQuestionId(id);
            question.setPaperId(9001);
            question.setSubject(subjects[id - 1]);
            question.setQuestion("<p>Question " + id + "</p>");
            question.setExplanation("<p>Explanation of question " + id + "</p>");
            question.setDirection("");
            // The right option equals the id: question 1 (History) is answered by option 1,
            // question 2 (Polity) by option 2. So btnB is right on Polity and btnC is wrong on
            // History.
            question.setAnswerOpId(id);
            // Question 2 has three options and question 1 has five. The visibility test relies on
            // that difference.
            question.setOptionCount(id == 2 ? 3 : 5);
            dao.insertQuestion(question);
        }
        // The paper_id extra must match the PaperId of the inserted rows. setup() runs the
        // activity through create, start and resume.
        controller = Robolectric.buildActivity(QuestionPaperActivity.class, new Intent(context, QuestionPaperActivity.class)
                .putExtra("paper_id", 9001).putExtra("paper_name", "Paper 1")).setup();
        activity = controller.get();
        // the gesture tutorial comes first
        AlertDialog tutorial = ShadowAlertDialog.getLatestAlertDialog();
        // The tutorial must be dismissed before the tests can reach the question buttons. Idling
        // the main looper runs the work the click posts.
        tutorial.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * Adds up correctCount over every result row of paper 9001. With no rows the loop never runs
     * and the result is 0.
     */
    private int storedScore() {
        Cursor results = new PaperQuestionDao(context).queryResultsByPaperId(9001);
        int correct = 0;
        while (results.moveToNext()) correct += results.getInt(results.getColumnIndex("correctCount"));
        return correct;
    }

    @Test
    public void answersAreRecordedAndSubmitStoresTheScore() {
        // The screen opens on Polity, the second inserted question, shown as position 1 of 2.
        assertEquals("1 Out of 2", activity.getSupportActionBar().getSubtitle().toString());
        assertEquals("Polity", activity.getSupportActionBar().getTitle().toString());

        activity.findViewById(R.id.btnB).performClick(); // right
        // After an option is chosen, the other option buttons are disabled.
        assertFalse(activity.findViewById(R.id.btnA).isEnabled());
        activity.findViewById(R.id.btnNext).performClick();
        assertEquals("History", activity.getSupportActionBar().getTitle().toString());
        activity.findViewById(R.id.btnC).performClick(); // wrong
        // Only the Polity answer was right, so the score reads 1. It is already stored before the
        // paper is submitted.
        assertEquals(1, storedScore());

        // Next on the last question opens the submit confirmation instead of moving on.
        activity.findViewById(R.id.btnNext).performClick();
        AlertDialog submit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to submit quiz?", shadowOf(submit).getMessage().toString());
        submit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Once the screen is finishing, the test also checks that updatePaperResults(9001, 1)
        // returns true.
        assertTrue(new PaperQuestionDao(context).updatePaperResults(9001, 1));
    }

    @Test
    public void optionsHiddenOnAThreeOptionQuestionShowAgainOnAFiveOptionOne() {
        // The first question shown, Polity, has three options, so D is hidden. The following
        // five-option question shows D and E again.
        assertEquals(View.GONE, activity.findViewById(R.id.btnD).getVisibility());
        activity.findViewById(R.id.btnNext).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnD).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnE).getVisibility());
    }

    @Test
    public void aLinkInTheQuestionOpensItsTextInThePopUp() {
        // Calling the client's shouldOverrideUrlLoading directly stands in for a tap on a link.
        // The expected REVIEW_TEXT is the URL percent-decoded, so each %20 becomes a space.
        shadowOf(activity.webView).getWebViewClient()
                .shouldOverrideUrlLoading(activity.webView, "https://example.org/Article%2021%20of%20the%20Constitution");
        Intent popUp = shadowOf(activity).getNextStartedActivity();
        assertEquals(PopUpActivity.class.getName(), popUp.getComponent().getClassName());
        assertEquals("https://example.org/Article 21 of the Constitution", popUp.getStringExtra("REVIEW_TEXT"));
    }
}
