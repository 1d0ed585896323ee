/*
 * Tests the screen where a subject's practice start is chosen. setUp seeds subject 3 with two
 * questions that are already read and not favourites. The next helper checks a radio option,
 * presses Next and returns the intent started, or null if none was. The started intent carries a
 * numeric start option: resume 1, random 3, favourite 4, from first 5, unread 6. Favourite and
 * unread are refused with a toast until a matching question exists.
 */
package com.torrevo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.RadioGroup;

import com.torrevo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.store.ExamDatabaseTest;

@RunWith(RobolectricTestRunner.class)
public class QuestionStartOptionActivityTest {
    private Application app;
    private SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        db = ExamDatabaseTest.freshStore(app);
        QuestionStore.subject(db, 3, "History");
        // Both questions already read, none a favourite.
        QuestionStore.question(db, 11, 3, "Who founded the Maurya empire?", 2, 4, 0, 0, "2024-01-03 10:00:00");
        QuestionStore.question(db, 12, 3, "Who wrote Arthashastra?", 1, 4, 0, 0, "2024-01-01 10:00:00");
    }

    private QuestionStartOptionActivity launch() {
        Intent intent = new Intent(app, QuestionStartOptionActivity.class)
                .putExtra("subject_id", 3)
                .putExtra("subject_name", "History");
        // Each call builds a fresh activity, because a successful Next finishes the one it is
        // pressed on.
        return Robolectric.buildActivity(QuestionStartOptionActivity.class, intent).setup().get();
    }

    /**
     * A null return means the screen refused the choice and started nothing.
     */
    private static Intent next(QuestionStartOptionActivity activity, int option) {
        ((RadioGroup) activity.findViewById(R.id.rdoGroupOption)).check(option);
        activity.findViewById(R.id.btnNext).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void nextOpensThePracticeScreenWithTheChosenStart() {
        QuestionStartOptionActivity activity = launch();

        Intent started = next(activity, R.id.rdoRandom);

        assertEquals(QuestionNewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("subject_id", 0));
        assertEquals("History", started.getStringExtra("subject_name"));
        assertEquals(3, started.getIntExtra("selected_start_option", 0));
        assertTrue(activity.isFinishing());

        // A fresh launch is needed here, because the first activity is already finishing.
        assertEquals(1, next(launch(), R.id.rdoResume).getIntExtra("selected_start_option", 0));
        assertEquals(5, next(launch(), R.id.rdoFromFirst).getIntExtra("selected_start_option", 0));
    }

    @Test
    public void favouriteAndUnreadNeedMatchingQuestions() {
        QuestionStartOptionActivity activity = launch();

        assertNull(next(activity, R.id.rdoFavourite));
        assertEquals("You don't have any favourite question yet.", ShadowToast.getTextOfLatestToast());
        assertNull(next(activity, R.id.rdoUnread));
        assertEquals("No Unread Question Available.", ShadowToast.getTextOfLatestToast());
        // After the refusals the screen stays open, so it can be reused below.
        assertFalse(activity.isFinishing());

        // Marking question 12 as both favourite and new satisfies both choices. Favourite then
        // succeeds on the same, still open activity.
        db.execSQL("UPDATE TblQBank SET IsFavourite = 1, IsNew = 1 WHERE _id = 12");
        assertEquals(4, next(activity, R.id.rdoFavourite).getIntExtra("selected_start_option", 0));
        assertEquals(6, next(launch(), R.id.rdoUnread).getIntExtra("selected_start_option", 0));
    }
}
