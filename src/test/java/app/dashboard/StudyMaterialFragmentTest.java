/*
 * Checks that the two question cards of StudyMaterialFragment open QuestionSubjectActivity, either
 * for all questions or for favourites only. The favourites card refuses while no question is
 * marked favourite. The store starts fresh and gets one question with IsFavourite 0, which the
 * test then flips to 1 in place, so the same card shows a toast on the first click and opens the
 * activity on the second.
 */
package app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import androidx.fragment.app.FragmentActivity;

import com.torrevo.R;
import com.torrevo.activities.QuestionSubjectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.store.ExamDatabaseTest;

@RunWith(RobolectricTestRunner.class)
public class StudyMaterialFragmentTest {

    @Test
    public void questionCardsOpenTheSubjectListsAllOrFavourites() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = ExamDatabaseTest.freshStore(app);
        // A single row is enough, since the favourites card only has to tell none from at least
        // one.
        db.execSQL("INSERT INTO TblQBank (_id, SubjectId, Question, Explanation, CorrectOption, IsNew, TimeDate, IsFavourite, OpCount, Direction)"
                + " VALUES (11, 1, 'Who wrote Arthashastra?', 'Kautilya.', 1, 1, '2024-01-01 10:00:00', 0, 4, '')");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, StudyMaterialFragment.newInstance()).commitNow();

        host.findViewById(R.id.card_question).performClick();
        Intent all = shadowOf(host).getNextStartedActivity();
        assertEquals(QuestionSubjectActivity.class.getName(), all.getComponent().getClassName());
        // With a default of false, this assertion passes whether the extra is sent as false or
        // left out.
        assertFalse(all.getBooleanExtra("isonlyfavourite", false));

        host.findViewById(R.id.card_my_questions).performClick();
        // No activity is started, so the toast is the only outcome of this click.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("You don't have any favourite question yet.", ShadowToast.getTextOfLatestToast());

        // The update goes straight to the table, and the next click sees it, so the favourite
        // check runs on each click rather than once at creation.
        db.execSQL("UPDATE TblQBank SET IsFavourite = 1 WHERE _id = 11");
        host.findViewById(R.id.card_my_questions).performClick();
        Intent favourites = shadowOf(host).getNextStartedActivity();
        assertEquals(QuestionSubjectActivity.class.getName(), favourites.getComponent().getClassName());
        // With a default of false, this assertion needs the extra to be present and true.
        assertTrue(favourites.getBooleanExtra("isonlyfavourite", false));
    }
}
