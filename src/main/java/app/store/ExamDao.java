/*
 * Saves one Exam as a row of TblUserExams through the ExamDatabase singleton, storing id, name and
 * selection flag as columns and the supporting-language list as a Gson JSON string typed by
 * LanguageListType.
 */
package app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.torrevo.model.Exam.Exam;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ExamDao {

    private static final String TAG = "l";

    /**
     * Instance of {@link Context}
     */
    private final Context context;

    public ExamDao(final Context ctx) {
        this.context = ctx;
    }

    public long insertExam(Exam exam) {
        try {
            final SQLiteDatabase db = ExamDatabase.getInstance(context).getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("_id", exam.getId());
            values.put("ExamName", exam.getExamName());
            values.put("IsSelected", exam.getIsSelected());
            Gson gson = new Gson();
            Type languageList = new LanguageListType(this).getType();
            values.put("Languages", gson.toJson(exam.getSupportingLanguage(),languageList));
            // With CONFLICT_REPLACE a row that breaks a unique or primary-key constraint replaces
            // the existing row instead of failing the insert.
            long rowId = db.insertWithOnConflict("TblUserExams", null, values, SQLiteDatabase.CONFLICT_REPLACE);

            Log.i(TAG, "inserted id" + rowId);
            return rowId;
        } catch (SQLiteException iae) {
            Log.i(TAG, "insert error", iae);
        } catch (Exception ex) {
            Log.i(TAG, "insert error", ex);
        }
        // -1 is returned whenever an exception is caught, the same value insertWithOnConflict
        // reports for an error.
        return -1;
    }
}
