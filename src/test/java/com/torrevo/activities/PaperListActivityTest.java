/*
 * Checks the paper list for mock test 501: fetching papers through ServicePaperList, downloading a
 * paper's questions, asking a guest to log in, showing a score pie for an attempted paper, and
 * closing the download dialog on a reply with no questions. Each test starts with the stub server
 * set up by MockTestListActivityTest.useStubServer and with Firebase signed out. Some tests insert
 * papers and questions through the DAOs instead of fetching them.
 */
package com.torrevo.activities;

import static android.os.Looper.getMainLooper;
import static com.torrevo.activities.MockTestListActivityTest.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.torrevo.R;
import com.torrevo.Service.ServicePaperList;
import com.torrevo.model.PaperList.Paper;
import com.torrevo.model.PaperQuestion.PaperQueRoot;
import com.torrevo.model.PaperQuestion.PaperQuestion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.network.ApiClient;
import app.store.PaperListDao;
import app.store.PaperQuestionDao;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PaperListActivityTest {
    private Application app;
    private ActivityController<PaperListActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = MockTestListActivityTest.useStubServer();
        FirebaseAuth.getInstance().signOut();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        StubServer.stop();
    }

    /**
     * Builds and sets up the activity with the mock test id in "key_mock_test_id". The controller
     * is kept in a field so tearDown can destroy the activity.
     */
    private PaperListActivity open(int mockTestId) {
        controller = Robolectric.buildActivity(PaperListActivity.class,
                new Intent(app, PaperListActivity.class).putExtra("key_mock_test_id", mockTestId)).setup();
        return controller.get();
    }

    /**
     * Reads the text of the txtCount badge in a row, such as "Download" or "Attempt".
     */
    private static String badge(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.txtCount)).getText().toString();
    }

    @Test
    public void retryFetchesPapersAndTappingOneDownloadsItsQuestions() throws Exception {
        PaperListActivity activity = open(501);
        // The retry button is what starts ServicePaperList here. As with the mock tests, the
        // service is run by hand on the next lines.
        activity.findViewById(R.id.recycler_btn_retry).performClick();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ServicePaperList.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(ServicePaperList.class, service).create().startCommand(0, 1);
        awaitMain(() -> activity.adapter.getItemCount() == 2);

        RecyclerView list = activity.findViewById(R.id.recycler_recycler_view);
        awaitMain(() -> list.getChildCount() == 2);
        assertEquals("Download", badge(list, 0));

        list.getChildAt(0).performClick();
        // Tapping an undownloaded paper shows a progress dialog while its questions are fetched.
        assertEquals("Downloading...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // The badge turns from "Download" to "Attempt" once the questions are stored. Waiting for
        // it also waits for the network reply.
        awaitMain(() -> "Attempt".equals(badge(list, 0)));
        assertEquals(5, new PaperQuestionDao(app).queryByPaperId(9001).getCount());
        android.database.Cursor stored = new PaperListDao(app).queryByProductId(501);
        stored.moveToFirst();
        // The stored paper row for product 501 is marked as downloaded.
        assertEquals(1, stored.getInt(stored.getColumnIndex("IsDownloaded")));
    }

    @Test
    public void aGuestWithoutEmailIsAskedToLogin() throws Exception {
        // The guest signs in anonymously, and so has no email.
        FirebaseAuth.getInstance().signInAnonymously();
        Paper paper = new Paper();
        paper.setPaperId(9001);
        paper.setProductId(501);
        paper.setPaperName("Paper 1");
        // The paper is stored locally, so the list shows it without any fetch.
        new PaperListDao(app).insertPaper(paper);
        PaperListActivity activity = open(501);
        RecyclerView list = activity.findViewById(R.id.recycler_recycler_view);
        awaitMain(() -> list.getChildCount() == 1);

        list.getChildAt(0).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please login to continue.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Confirming the login prompt signs the guest out and opens the sign-in screen.
        assertEquals(null, FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(SingInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAttemptedPaperShowsItsScorePieWhichOpensTheResult() throws Exception {
        Paper paper = new Paper();
        paper.setPaperId(9001);
        paper.setProductId(501);
        paper.setPaperName("Paper 1");
        // Marking the paper as downloaded, with two stored questions, makes the row show the pie.
        paper.setIsDownloaded(1);
        new PaperListDao(app).insertPaper(paper);
        PaperQuestionDao questions = new PaperQuestionDao(app);
        for (int id = 1; id <= 2; id++) {
            PaperQuestion question = new PaperQuestion();
            question.setQuestionId(id);
            question.setPaperId(9001);
            question.setSubject("History");
            question.setQuestion("Q" + id);
            question.setExplanation("");
            question.setDirection("");
            question.setAnswerOpId(1);
            question.setOptionCount(4);
            questions.insertQuestion(question);
        }
        // The two arguments to updateCorrectStatus are passed as they stand.
        questions.updateCorrectStatus(1, 1);

        PaperListActivity activity = open(501);
        RecyclerView list = activity.findViewById(R.id.recycler_recycler_view);
        awaitMain(() -> list.getChildCount() == 1);
        View pie = list.getChildAt(0).findViewById(R.id.pieView);
        assertEquals(View.VISIBLE, pie.getVisibility());
        // The pie takes the place of the count badge, which is hidden.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.txtCount).getVisibility());

        pie.performClick();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuizResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(9001, result.getIntExtra("paper_id", 0));
        // The subject name extra only has to be present here; its value is not checked.
        assertNotNull(result.getStringExtra("subject_name"));

        // the same row rebound, as when recycled, to a paper not yet downloaded
        Paper next = new Paper();
        next.setPaperId(9002);
        next.setPaperName("Paper 2");
        activity.adapter.addPaper(next);
        // Rebinding must hide the pie again. Otherwise a recycled row would keep the previous
        // paper's pie.
        activity.adapter.onBindViewHolder(list.getChildViewHolder(list.getChildAt(0)), 1);
        assertEquals(View.GONE, pie.getVisibility());
    }

    @Test
    public void aDownloadAnsweredWithAFalseStatusClosesTheDialog() {
        PaperListActivity activity = open(501);
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.show();

        // A success response wrapping a default-constructed PaperQueRoot is passed straight to the
        // callback, with no network reply involved.
        new PaperDownloadCallback(activity, 0, dialog).onResponse(
                ApiClient.getApiService(app).getPaperQuestions(9001, "MPSC", "English"),
                retrofit2.Response.success(new PaperQueRoot()));

        // The progress dialog must be dismissed even though no questions came back.
        assertFalse(dialog.isShowing());
    }
}
