/*
 * Checks the subject practice screen on a fresh store holding three History questions with 3, 5
 * and 4 options. Each question is rendered as HTML in a CustomWebView, and the option buttons are
 * shown or hidden to match its option count. The tests cover picking answers, moving by button and
 * by swipe, favourites, font size, and resuming at the last question shown. The helpers read the
 * loaded page and the action bar subtitle, send a fake swipe, and read single columns from
 * TblQBank.
 */
package com.torrevo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.torrevo.R;
import com.torrevo.widget.CustomWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import app.core.prefs.AppPreferences;
import app.store.ExamDatabaseTest;

@RunWith(RobolectricTestRunner.class)
public class QuestionNewActivityTest {
    private Application app;
    private SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        db = ExamDatabaseTest.freshStore(app);
        QuestionStore.subject(db, 3, "History");
        // Newest first: a 3-option question, then a 5-option one, then a 4-option one.
        QuestionStore.question(db, 11, 3, "Who founded the Maurya empire?", 2, 3, 1, 0, "2024-01-03 10:00:00");
        QuestionStore.question(db, 12, 3, "In which year was the battle of Plassey?", 5, 5, 1, 0, "2024-01-02 10:00:00");
        QuestionStore.question(db, 13, 3, "Who wrote Arthashastra?", 1, 4, 1, 0, "2024-01-01 10:00:00");
    }

    /**
     * Starts the screen for subject 3, History, with the given start option, and idles so the
     * first question is loaded.
     */
    private ActivityController<QuestionNewActivity> launch(int startOption) {
        Intent intent = new Intent(app, QuestionNewActivity.class)
                .putExtra("subject_id", 3)
                .putExtra("subject_name", "History")
                .putExtra("selected_start_option", startOption);
        ActivityController<QuestionNewActivity> controller =
                Robolectric.buildActivity(QuestionNewActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static String page(QuestionNewActivity activity) {
        ShadowWebView.LoadDataWithBaseURL load =
                shadowOf((CustomWebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL();
        return load.data;
    }

    private static String subtitle(QuestionNewActivity activity) {
        return String.valueOf(activity.getSupportActionBar().getSubtitle());
    }

    private static void swipe(View view, float fromX, float toX) {
        // A horizontal drag at height 300 from fromX to toX: down, one move at the midpoint, then
        // up, 20 ms in all. For example 600 to 100 is right to left.
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    @Test
    public void practisesQuestionsOfASubject() {
        QuestionNewActivity activity = launch(5).get();

        // The gesture hint comes first.
        AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(hint.isShowing());
        assertTrue(shadowOf(hint).getMessage().toString().contains("Slide"));
        hint.dismiss();

        assertEquals("History", activity.getSupportActionBar().getTitle());
        assertEquals("1 Out of 3", subtitle(activity));
        assertTrue(page(activity).contains("Who founded the Maurya empire?"));
        assertTrue(page(activity).contains("background-color: #FFFFFF"));
        Button d = activity.findViewById(R.id.btnD);
        Button e = activity.findViewById(R.id.btnE);
        assertEquals(View.GONE, d.getVisibility());
        assertEquals(View.GONE, e.getVisibility());

        // A wrong pick marks both options, locks the buttons, shows the explanation, stores the question as read.
        Button a = activity.findViewById(R.id.btnA);
        Button b = activity.findViewById(R.id.btnB);
        a.performClick();
        // The wrong pick A and option B both get a marker drawable, which suggests B is the right
        // answer.
        assertNotNull(a.getCompoundDrawables()[0]);
        assertNotNull(b.getCompoundDrawables()[0]);
        assertFalse(b.isEnabled());
        CustomWebView webView = activity.findViewById(R.id.webView);
        assertEquals("javascript:showExplanation()", shadowOf(webView).getLastLoadedUrl());
        // Answering clears the question's IsNew flag.
        assertEquals(0, isNew(11));

        // Next by button: a 5-option question shows D and E again, with fresh buttons.
        activity.findViewById(R.id.btnNext).performClick();
        assertEquals("2 Out of 3", subtitle(activity));
        assertTrue(page(activity).contains("battle of Plassey"));
        assertEquals(View.VISIBLE, d.getVisibility());
        assertEquals(View.VISIBLE, e.getVisibility());
        assertTrue(a.isEnabled());
        e.performClick();
        assertNotNull(e.getCompoundDrawables()[0]);
        // A correct pick marks only the chosen option, so A keeps no drawable.
        assertTrue(a.getCompoundDrawables()[0] == null);

        // Swipe right to left goes on, left to right goes back.
        swipe(webView, 600, 100);
        assertEquals("3 Out of 3", subtitle(activity));
        // The third question has four options, so D shows and E hides again.
        assertEquals(View.VISIBLE, d.getVisibility());
        assertEquals(View.GONE, e.getVisibility());
        swipe(webView, 100, 600);
        assertEquals("2 Out of 3", subtitle(activity));

        // Favourite toggle and font size from the menu.
        shadowOf(activity).clickMenuItem(R.id.action_favorite);
        assertEquals(1, favourite(12));
        shadowOf(activity).clickMenuItem(R.id.action_favorite);
        assertEquals(0, favourite(12));
        int size = AppPreferences.getFontSize(app);
        shadowOf(activity).clickMenuItem(R.id.action_font_increase);
        assertEquals(size + 1, AppPreferences.getFontSize(app));
        // The new size is pushed into the page through a JavaScript URL, so the question is not
        // reloaded.
        assertEquals("javascript:setFontSize(" + (size + 1) + ")", shadowOf(webView).getLastLoadedUrl());
        shadowOf(activity).clickMenuItem(R.id.action_font_minus);
        assertEquals(size, AppPreferences.getFontSize(app));

        // The question shown last is kept for the subject, and resume opens it.
        assertEquals(12, AppPreferences.getLastQuestion(app, "3"));
        QuestionNewActivity resumed = launch(1).get();
        assertEquals("2 Out of 3", subtitle(resumed));
    }

    @Test
    public void backAtTheFirstQuestionTellsTheEnd() {
        QuestionNewActivity activity = launch(5).get();
        // A left-to-right swipe on the first question has no earlier question, so it shows a toast
        // and stays on question 1.
        swipe(activity.findViewById(R.id.webView), 100, 600);
        assertEquals("End of questions", ShadowToast.getTextOfLatestToast());
        assertEquals("1 Out of 3", subtitle(activity));
    }

    private int isNew(int id) {
        return intColumn("IsNew", id);
    }

    private int favourite(int id) {
        return intColumn("IsFavourite", id);
    }

    private int intColumn(String column, int id) {
        // The column name is put into the SQL text, while the id is bound as an argument. The
        // assertion fails if no row has that id.
        try (Cursor c = db.rawQuery("SELECT " + column + " FROM TblQBank WHERE _id = ?", new String[]{String.valueOf(id)})) {
            assertTrue(c.moveToFirst());
            return c.getInt(0);
        }
    }
}
