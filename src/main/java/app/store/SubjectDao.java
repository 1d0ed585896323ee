/*
 * Manages the subject table: a count, two insert variants that differ only in how they treat an
 * existing row, a filtered listing, and a per-subject summary that joins the question table to
 * count new and old questions.
 */
package app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.torrevo.model.QbSubject.QbSubject;

public class SubjectDao {
    private Context context;
    private static final String TAG = "g";

    public SubjectDao(Context context){
        this.context = context;
    }

    /**
     * Exceptions from the count are not caught and reach the caller.
     */
    public long countSubjects()
    {
        return DatabaseUtils.queryNumEntries(ExamDatabase.getInstance(context).getReadableDatabase(), "TblQSubject");
    }

    /**
     * Inserts a subject only if it does not clash with a stored row. Under CONFLICT_IGNORE the
     * stored row is kept unchanged and insertWithOnConflict returns -1, the same value the catch
     * blocks return on error.
     */
    public long insertSubject(QbSubject qbSubject)
    {
        long id;
        try {
            SQLiteDatabase db = ExamDatabase.getInstance(context).getWritableDatabase();

            ContentValues values = new ContentValues();

            values.put("_id", qbSubject.getSubjectId());
            values.put("Subject", qbSubject.getSubject());
            values.put("New", qbSubject.getIsNew());
            values.put("IsChecked", qbSubject.getIsChecked());
            values.put("TimeDate", qbSubject.getTimeSt());


            id = db.insertWithOnConflict("TblQSubject", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            Log.i(TAG, "inserted id"+id);
            return id;
        } catch (SQLiteException  ex) {
            Log.i(TAG, "insert error", ex);
        } catch (Exception exception){
            Log.i(TAG, "insert error", exception);
        }
        return -1;
    }
    /**
     * With isChecked true, only rows with IsChecked = 1 are returned, with the 1 passed as a bound
     * argument; with false, every subject is returned. Both are ordered by _id, and null comes
     * back if the query throws.
     */
    public Cursor getPreferenceSubjects(boolean isChecked)
    {
        Cursor cursor = null;
        try {
            SQLiteDatabase db  = ExamDatabase.getInstance(context).getReadableDatabase();

            String[] selectionArgs = null;
            String []projection = new String[]{
                    "_id",
                    "Subject",
                    "TimeDate",
                    "New",
                    "IsChecked"};
            String selection = null;
            if (isChecked)
            {
                selection  = "IsChecked = ?";
                selectionArgs = new String[]{String.valueOf(1)};
            }
            String sortOrder = "_id ASC";
            cursor = db.query("TblQSubject", projection, selection, selectionArgs,  null, null, sortOrder, null);

        } catch (IllegalArgumentException | SQLiteException  ex) {
            Log.i(TAG, "getPreferenceSubject", ex);
        } catch (Exception exception){
            Log.i(TAG, "getPreferenceSubject", exception);
        }
        return cursor;
    }

    /**
     * Uses the same column mapping as insertSubject but with CONFLICT_REPLACE, so an existing
     * subject is overwritten, its IsChecked flag included.
     */
    public long saveSubject(QbSubject qbSubject)
    {
        long id;
        try {
            SQLiteDatabase db = ExamDatabase.getInstance(context).getWritableDatabase();

            ContentValues values = new ContentValues();

            values.put("_id", qbSubject.getSubjectId());
            values.put("Subject", qbSubject.getSubject());
            values.put("New", qbSubject.getIsNew());
            values.put("IsChecked", qbSubject.getIsChecked());
            values.put("TimeDate", qbSubject.getTimeSt());


            id = db.insertWithOnConflict("TblQSubject", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            Log.i(TAG, "inserted id"+id);
            return id;
        } catch (SQLiteException  ex) {
            Log.i(TAG, "insert error", ex);
        } catch (Exception exception){
            Log.i(TAG, "insert error", exception);
        }
        return -1;
    }
    /**
     * For each subject, New counts questions with IsNew = 1 and Old counts those with IsNew = 0;
     * any other IsNew value counts toward neither. In the full list the LEFT JOIN keeps subjects
     * with no questions, and these show New 0 and Old 0 because the NULL IsNew falls to the else
     * branch. The favourite variant filters on TblQBank.IsFavourite in WHERE, which removes those
     * NULL rows. Only subjects with at least one favourite appear there, and only their favourite
     * questions are counted.
     */
    public Cursor getSubjectList(boolean isFavouriteList)
    {
        Cursor c = null;
        String SUBJECT_LIST_QUERY;
        if (isFavouriteList){
            SUBJECT_LIST_QUERY  = "SELECT TblQSubject._id, TblQSubject.Subject, Sum(case IsNew when 1 then 1 else 0 end) As New, Sum(case IsNew when 0 then 1 else 0 end) As Old FROM TblQSubject LEFT JOIN TblQBank ON TblQBank.SubjectId = TblQSubject._id Where TblQBank.IsFavourite = 1 GROUP BY TblQSubject._id ";
        }else{
            SUBJECT_LIST_QUERY  = "SELECT TblQSubject._id, TblQSubject.Subject, Sum(case IsNew when 1 then 1 else 0 end) As New, Sum(case IsNew when 0 then 1 else 0 end) As Old FROM TblQSubject LEFT JOIN TblQBank ON TblQBank.SubjectId = TblQSubject._id GROUP BY TblQSubject._id ";
        }
        Log.i(TAG, "getSubjectListCursor: Query : "+SUBJECT_LIST_QUERY);
        // Only SQLiteException is caught here, so any other exception reaches the caller.
        try {
            SQLiteDatabase db = ExamDatabase.getInstance(context).getWritableDatabase();
            c = db.rawQuery(SUBJECT_LIST_QUERY, null);
        } catch (SQLiteException ex) {
            Log.i(TAG, "getSubjectListCursor: ", ex);
        }
        return c;
    }
}
