/*
 * Drives DailyQuizFragment under Robolectric against a database seeded with three quizzes: two of
 * type 2 and one of type 1. The test checks the list for tab type 2, the login gate, starting a
 * quiz, the reload after a result and opening a result screen. Its steps run in order and share
 * one activity, so later assertions depend on earlier clicks and on the reload.
 */
package app.dashboard;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torrevo.R;
import com.torrevo.activities.QuestionDailyQuizActivity;
import com.torrevo.activities.QuizResultActivity;
import com.torrevo.model.Quiz.DailyQuiz;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.core.prefs.AppPreferences;
import app.store.DailyQuizDao;
import app.store.ExamDatabase;

@RunWith(RobolectricTestRunner.class)
public class DailyQuizFragmentTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = ExamDatabase.getInstance(context).getWritableDatabase();
        // Rows left from an earlier test would change the item count, so the table is emptied
        // before seeding.
        db.delete("TblDailyQuiz", null, null);
        quiz(1, 2, 0);
        quiz(2, 2, 8);
        quiz(3, 1, 0);
    }

    /**
     * Inserts one quiz with ten questions. The name follows the type, and the time string embeds
     * the id, which the row title assertion relies on.
     */
    private DailyQuiz quiz(int id, int type, int correct) {
        DailyQuiz quiz = new DailyQuiz();
        quiz.setId(id);
        quiz.setQuizName(type == 2 ? "Daily Quiz" : "Current Quiz");
        quiz.setTimeSt("0" + id + "-Mar-2024");
        quiz.setTotalQue(10);
        quiz.setTotalCorrect(correct);
        quiz.setQuizType(type);
        new DailyQuizDao(context).insertQuiz(quiz);
        return quiz;
    }

    private View row(FragmentActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_recycler_view);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsTheTabsQuizzesAndOpensAQuizOrItsResult() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, DailyQuizFragment.newInstance(2)).commitNow();
        shadowOf(getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.recycler_recycler_view);
        // Only the two type 2 quizzes are listed. Row 0 is quiz 2, whose eight correct answers
        // give a visible score. Row 1 is quiz 1, with zero correct, which shows the attempt label
        // and hides the score.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Daily Quiz - 02-Mar", ((TextView) row(activity, 0).findViewById(R.id.txtQuizName)).getText().toString());
        assertEquals("10 Questions", ((TextView) row(activity, 0).findViewById(R.id.txtTotalQuestion)).getText().toString());
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.txtTotalScore).getVisibility());
        assertEquals(View.VISIBLE, row(activity, 1).findViewById(R.id.txtAttempt).getVisibility());
        assertEquals(View.GONE, row(activity, 1).findViewById(R.id.txtTotalScore).getVisibility());

        // Signed out: a login prompt instead of the quiz.
        AppPreferences.setUserEmail(context, "");
        row(activity, 1).performClick();
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Please login to continue.", shadowOf(prompt).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The prompt is closed so it does not remain open over the next click.
        prompt.dismiss();

        AppPreferences.setUserEmail(context, "asha@example.com");
        row(activity, 1).performClick();
        Intent take = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionDailyQuizActivity.class.getName(), take.getComponent().getClassName());
        assertEquals(1, ((DailyQuiz) take.getParcelableExtra("daily_quiz")).getId());

        // Back from the quiz with RESULT_OK the list reloads and shows the new score.
        quiz(1, 2, 6);
        // Quiz 1 has just been written again with six correct answers, so the reload triggered by
        // RESULT_OK finds a score for row 1.
        shadowOf(activity).receiveResult(take, Activity.RESULT_OK, null);
        // Idling the main looper lets the reload finish before the row is inspected.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, row(activity, 1).findViewById(R.id.txtTotalScore).getVisibility());

        // The score view is clickable on its own. For quiz 2 it opens the result screen flagged as
        // not a fresh submission. The default of true means a missing extra would fail the check.
        row(activity, 0).findViewById(R.id.txtTotalScore).performClick();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuizResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(2, ((DailyQuiz) result.getParcelableExtra("daily_quiz")).getId());
        assertFalse(result.getBooleanExtra("is_submit_result", true));
    }
}
