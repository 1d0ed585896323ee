/*
 * Tests the result screen for daily quizzes and papers. setUp clears TblQuizQuestion and stores
 * the user's id, email and name in preferences. answeredQuiz stores four answered questions for
 * quiz 5 and returns the matching DailyQuiz, and open launches the screen with it, 60000 as
 * elapsed_time and a submit flag. The tests cover the leaderboard read from Firebase under the
 * quiz name joined to the day, a paper result built from TblPaperQuestion, sharing a JPEG through
 * a chooser, ignoring results after destroy and a denied storage permission.
 */
package com.torrevo.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.torrevo.R;
import com.torrevo.common.TimeUtils;
import com.torrevo.model.QuestionBank.QuestionBank;
import com.torrevo.model.Quiz.DailyQuiz;
import com.torrevo.model.Result.QuizResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Calendar;

import app.core.prefs.AppPreferences;
import app.store.ExamDatabase;
import app.store.QuizQuestionDao;

@RunWith(RobolectricTestRunner.class)
public class QuizResultActivityTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ExamDatabase.getInstance(context).getWritableDatabase().delete("TblQuizQuestion", null, null);
        AppPreferences.setUserId(context, "u1");
        AppPreferences.setUserEmail(context, "asha@example.com");
        AppPreferences.setUserName(context, "Asha");
    }

    /** Quiz 5 answered: History 1 of 2, Geography 2 of 2, so 75 % overall. */
    private DailyQuiz answeredQuiz(String day) {
        QuizQuestionDao dao = new QuizQuestionDao(context);
        // Each row is {subjectId, questionId, isCorrect}. History gets 1 of 2 and Geography 2 of
        // 2, so 3 of 4 gives 75 %.
        int[][] rows = {{1, 101, 1}, {1, 102, 0}, {2, 201, 1}, {2, 202, 1}};
        for (int[] row : rows) {
            QuestionBank question = new QuestionBank();
            question.setQuizId(5);
            question.setSubjectId(row[0]);
            question.setSubjectName(row[0] == 1 ? "History" : "Geography");
            question.setQuestionId(row[1]);
            question.setIsCorrect(row[2]);
            dao.insertQuizQuestion(question);
        }
        DailyQuiz quiz = new DailyQuiz();
        quiz.setId(5);
        quiz.setQuizName("Daily Quiz");
        quiz.setTimeSt(day);
        quiz.setTotalQue(4);
        quiz.setTotalCorrect(3);
        quiz.setQuizType(2);
        return quiz;
    }

    private QuizResultActivity open(DailyQuiz quiz, boolean submit) {
        Intent intent = new Intent(context, QuizResultActivity.class)
                .putExtra("daily_quiz", quiz)
                .putExtra("elapsed_time", 60000d)
                .putExtra("is_submit_result", submit);
        QuizResultActivity activity = Robolectric.buildActivity(QuizResultActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void submittedResultShowsScoresAndJoinsTheLeaderboardWithTheUsersRank() {
        QuizResult other = new QuizResult();
        other.setId("1");
        other.setUserId("u2");
        other.setName("Ravi");
        other.setPercentage(100);
        other.setTimeElapsed(90000);
        other.setTimeStamp(TimeUtils.formatDateTime(Calendar.getInstance()));
        // Another user's result is pushed before the screen opens, under the same reference the
        // title shows.
        FirebaseDatabase.getInstance().getReference("Daily Quiz-01-Jan-2030").push().setValue(other);

        QuizResultActivity activity = open(answeredQuiz("01-Jan-2030"), true);

        assertEquals("Daily Quiz-01-Jan-2030", activity.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scoreViewMain).getVisibility());
        // One score row is expected per subject, so two here.
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.container_subject_score)).getChildCount());
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals("u2", activity.adapter.getResult(0).getUserId());
        // The 100 % result comes first and the submitted 75 % result second, so the user's rank is
        // 2.
        assertEquals("u1", activity.adapter.getResult(1).getUserId());
        assertEquals(75.0, activity.adapter.getResult(1).getPercentage(), 0.01);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals("Ravi", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtName)).getText().toString());
        assertEquals(2, activity.adapter.findRank("u1"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scoreViewPosition).getVisibility());
    }

    @Test
    public void paperResultIsReadFromThePapersQuestions() {
        android.database.sqlite.SQLiteDatabase db = ExamDatabase.getInstance(context).getWritableDatabase();
        db.delete("TblPaperQuestion", null, null);
        // Paper 8 gives History 1 of 2 and GK 1 of 1, which makes two subject rows. Only the
        // paper_id and subject_name extras select this path.
        db.execSQL("INSERT INTO TblPaperQuestion (_id, Subject, PaperId, IsCorrect) VALUES "
                + "(1, 'History', 8, 1), (2, 'History', 8, 0), (3, 'GK', 8, 1)");
        Intent intent = new Intent(context, QuizResultActivity.class)
                .putExtra("paper_id", 8)
                .putExtra("subject_name", "Paper One");
        QuizResultActivity activity = Robolectric.buildActivity(QuizResultActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();

        assertEquals("Paper One Result", activity.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scoreViewMain).getVisibility());
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.container_subject_score)).getChildCount());
    }

    @Test
    public void shareSavesTheScreenAsJpegAndOpensTheChooser() {
        QuizResultActivity activity = open(answeredQuiz("03-Jan-2030"), false);
        // Granting the permission avoids the request dialog. Running AsyncTasks inline makes the
        // image save finish before the chooser is checked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // As on a device, the public Pictures folder sits under the external storage root.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());

        shadowOf(activity).clickMenuItem(R.id.action_share);
        shadowOf(getMainLooper()).idle();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is shared as a content URI. Querying it for a .jpg display name and a size
        // above 0 shows the file was actually written.
        assertEquals("content", image.getScheme());
        try (Cursor file = activity.getContentResolver().query(image, null, null, null, null)) {
            file.moveToFirst();
            assertTrue(file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)).endsWith(".jpg"));
            assertTrue(file.getLong(file.getColumnIndex(OpenableColumns.SIZE)) > 0);
        }
    }

    @Test
    public void aClosedResultScreenHearsNoLaterResults() {
        ActivityController<QuizResultActivity> controller = Robolectric.buildActivity(QuizResultActivity.class,
                new Intent(context, QuizResultActivity.class).putExtra("daily_quiz", answeredQuiz("05-Jan-2030"))).setup();
        shadowOf(getMainLooper()).idle();
        // The screen is destroyed before the result is pushed. An adapter that stays empty shows
        // its listener was removed.
        controller.pause().stop().destroy();

        QuizResult other = new QuizResult();
        other.setId("2");
        other.setUserId("u2");
        FirebaseDatabase.getInstance().getReference("Daily Quiz-05-Jan-2030").push().setValue(other);
        shadowOf(getMainLooper()).idle();

        assertEquals(0, controller.get().adapter.getItemCount());
    }

    @Test
    public void deniedStoragePermissionOffersTheAppSettings() {
        QuizResultActivity activity = open(answeredQuiz("04-Jan-2030"), false);

        // The permission callback is called directly with a denial. The dialog's positive button
        // must open this app's details settings.
        activity.onRequestPermissionsResult(10, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.torrevo", settings.getData().toString());
    }
}
