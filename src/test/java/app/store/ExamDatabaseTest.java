/*
 * Exercises the ExamDatabase schema and SubjectDao. freshStore is the shared reset that other
 * store tests call, and setUp uses it too. The first test checks that all ten tables exist, then
 * runs onUpgrade and checks that the tables are recreated and empty. The second test saves two
 * subjects plus some question rows, then checks the per-subject counts of new and old questions
 * and the filter on the preference flag.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torrevo.model.QbSubject.QbSubject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExamDatabaseTest {
    private static final String[] TABLES = {"TblQSubject", "TblQBank", "TblUserExams", "TblUpdates", "TblTopic",
            "TblMockTest", "TblPaperList", "TblPaperQuestion", "TblQuizQuestion", "TblDailyQuiz"};

    /** Drops the store singleton of an earlier test, whose application and data are gone; the other store tests call it too. */
    public static SQLiteDatabase freshStore(Context context) throws Exception {
        // The private static field is set to null, so the next getInstance builds a new helper
        // bound to the given context.
        java.lang.reflect.Field instance = ExamDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Opening the database for writing creates it on first use, so the schema exists before
        // any test runs.
        return ExamDatabase.getInstance(context).getWritableDatabase();
    }

    @Before
    public void setUp() throws Exception {
        freshStore(RuntimeEnvironment.getApplication());
    }

    private List<String> tables(SQLiteDatabase db) {
        List<String> names = new ArrayList<>();
        // sqlite_master can also list internal tables such as android_metadata, so the checks use
        // contains rather than comparing the whole list.
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)) {
            while (c.moveToNext()) names.add(c.getString(0));
        }
        return names;
    }

    @Test
    public void createsEveryTableAndUpgradeRecreatesThemEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = ExamDatabase.getInstance(context).getWritableDatabase();
        for (String table : TABLES) assertTrue(table, tables(db).contains(table));

        db.execSQL("INSERT INTO TblTopic (_id, Topic) VALUES (1, 'History')");
        // A row is inserted first, so the zero count afterwards shows that the tables were
        // recreated empty, not just kept.
        ExamDatabase.getInstance(context).onUpgrade(db, 5, 6);
        for (String table : TABLES) assertTrue(table, tables(db).contains(table));
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM TblTopic", null)) {
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
        }
    }

    @Test
    public void savedSubjectsAreListedWithTheirQuestionCountsAndPreference() {
        Context context = RuntimeEnvironment.getApplication();
        SubjectDao dao = new SubjectDao(context);
        QbSubject history = new QbSubject();
        history.setSubjectId(3);
        history.setSubject("History");
        history.setIsChecked(1);
        // A new subject returns its own id (3). A second insert with the same id returns -1.
        assertEquals(3, dao.insertSubject(history));
        assertEquals(-1, dao.insertSubject(history));
        QbSubject maths = new QbSubject();
        maths.setSubjectId(4);
        maths.setSubject("Maths");
        dao.insertSubject(maths);
        SQLiteDatabase db = ExamDatabase.getInstance(context).getWritableDatabase();
        // Subject 3 gets two rows with IsNew 1 and one with IsNew 0, which the next query should
        // report as New 2 and Old 1.
        db.execSQL("INSERT INTO TblQBank (_id, SubjectId, IsNew) VALUES (10, 3, 1), (11, 3, 0), (12, 3, 1)");

        try (Cursor c = dao.getSubjectList(false)) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("History", c.getString(c.getColumnIndex("Subject")));
            assertEquals(2, c.getInt(c.getColumnIndex("New")));
            assertEquals(1, c.getInt(c.getColumnIndex("Old")));
        }
        // Only History was saved with IsChecked 1, so the preference query returns one row.
        try (Cursor c = dao.getPreferenceSubjects(true)) {
            assertEquals(1, c.getCount());
        }
    }
}
