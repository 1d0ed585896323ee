/*
 * Exercises the screen where the user picks subjects for the daily quiz, backed by the TblQSubject
 * table. setUp empties the subject and daily quiz tables and stores four subjects with the first
 * two checked, so a test starts one short of the three-subject minimum. One test saves too early,
 * checks one more row and saves again. It then reads back the stored choice, the saved flag and
 * the started quiz generator service. The other test sends the subject service status broadcast
 * after the screen is destroyed and checks that the progress view stays hidden.
 */
package com.torrevo.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrevo.R;
import com.torrevo.Service.ServiceQuizGenerator;
import com.torrevo.model.QbSubject.QbSubject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.core.prefs.AppPreferences;
import app.store.ExamDatabase;
import app.store.SubjectDao;

@RunWith(RobolectricTestRunner.class)
public class DailyQuizSubjectPreferenceTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = ExamDatabase.getInstance(context).getWritableDatabase();
        db.delete("TblQSubject", null, null);
        db.delete("TblDailyQuiz", null, null);
        String[] names = {"History", "Geography", "Polity", "Economy"};
        SubjectDao dao = new SubjectDao(context);
        for (int i = 0; i < names.length; i++) {
            QbSubject subject = new QbSubject();
            subject.setSubjectId(i + 1);
            subject.setSubject(names[i]);
            subject.setTimeSt("2024-01-01 10:00:00");
            // i < 2 checks the first two names and leaves the last two unchecked, so a save right
            // after opening must be refused.
            subject.setIsChecked(i < 2 ? 1 : 0);
            dao.saveSubject(subject);
        }
    }

    @Test
    public void saveNeedsThreeSubjectsThenStoresThemAndStartsTheDailyQuiz() {
        DailyQuizSubjectPreference activity = Robolectric.buildActivity(DailyQuizSubjectPreference.class).setup().get();
        // Idling runs work posted to the main looper, so the list holds all four stored subjects
        // before it is counted.
        shadowOf(getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_recycler_view);
        assertEquals(4, list.getAdapter().getItemCount());

        activity.findViewById(R.id.btnSave).performClick();
        assertEquals("Select at least three (3) subjects.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A refused save must neither finish the screen nor start the quiz generator.
        assertNull(shadowOf(activity).getNextStartedService());

        // The row at position 2 is one left unchecked in setUp; clicking it brings the checked
        // count to three, which the cursor check below confirms.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        activity.findViewById(R.id.btnSave).performClick();

        // try-with-resources closes the cursor once it has been counted.
        try (Cursor checked = new SubjectDao(context).getPreferenceSubjects(true)) {
            assertEquals(3, checked.getCount());
        }
        assertTrue(AppPreferences.isSubjectsSaved(context));
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(ServiceQuizGenerator.class.getName(), service.getComponent().getClassName());
        // The 0 default means a missing quiz_types extra fails this check instead of passing
        // unnoticed.
        assertEquals(2, service.getIntExtra("quiz_types", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aClosedScreenIgnoresTheSubjectServiceStatus() {
        ActivityController<DailyQuizSubjectPreference> controller = Robolectric.buildActivity(DailyQuizSubjectPreference.class).setup();
        // The status broadcast is sent only after destroy, so the check shows a closed screen does
        // not change its progress view.
        controller.pause().stop().destroy();

        // LocalBroadcastManager delivers through a main-looper handler, so the idle below is
        // needed before the view is checked.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("qbsubjectservice")
                .addCategory(Intent.CATEGORY_DEFAULT).putExtra("service_status", 0));
        shadowOf(getMainLooper()).idle();

        assertEquals(View.GONE, controller.get().findViewById(R.id.recycler_progress_main).getVisibility());
    }
}
