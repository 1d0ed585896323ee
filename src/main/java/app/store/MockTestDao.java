/*
 * Stores and lists mock test products in TblMockTest through the shared ExamDatabase helper. Each
 * product is keyed by its product id, so inserting one that already exists replaces it. queryAll
 * lists products highest id first, and getLatestTimestamp reports the greatest TimeSt, falling
 * back to "0".
 */
package app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.torrevo.model.MockTest.Mocktest;

public class MockTestDao {
    private static final String TAG="c";

    private Context context;

    public MockTestDao(Context context) {
        this.context = context;
    }

    /**
     * @return Number of mock tests in table
     */
    public long count() {
        // Counts every row; exceptions from opening or querying the database are not caught here.
        return DatabaseUtils.queryNumEntries(ExamDatabase.getInstance(context).getReadableDatabase(),
                "TblMockTest" );
    }

    /**
     * Inserts new record into DB with given parameters
     */
    public long insertMockTest(Mocktest mocktest) {
        try {
            SQLiteDatabase db = ExamDatabase.getInstance(context).getWritableDatabase();

            ContentValues values = new ContentValues();
            // Using the product id as _id makes CONFLICT_REPLACE overwrite the existing row for
            // that product instead of adding a duplicate.
            values.put("_id", mocktest.getProductId());

            values.put("ProductName", mocktest.getProductName());
            values.put("Description1", mocktest.getDescription1());
            values.put("Description2", mocktest.getDescription2());
            values.put("Description3", mocktest.getDescription3());
            values.put("Price", mocktest.getPrice());
            values.put("IsNeedRegistration", mocktest.getIsNeedRegistration());
            values.put("IsPaid", mocktest.getIsPaid());
            values.put("IsNew", mocktest.getIsNew());
            values.put("TimeSt", mocktest.getTimeSt());

            // Returns the row id, which equals the product id on success, or -1 if the insert
            // fails without throwing.
            long id = db.insertWithOnConflict("TblMockTest", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            Log.i(TAG, "inserted id"+id);
            return id;
        }catch (SQLiteException e){
            Log.i(TAG, "insert error", e);
        }catch (Exception ex){
            Log.i(TAG, "insert error", ex);
        }

        return -1;
    }

    /**
     * @return all records in table
     */
    public Cursor queryAll() {

        try {
            // The cursor is handed to the caller, who must close it; null is returned only when
            // the query throws.
            ExamDatabase helper = ExamDatabase.getInstance(context);

            // Executing query with given parameters
            return helper.getReadableDatabase().query("TblMockTest",
                    null,
                    null,
                    null,
                    null,
                    null,
                    "_id DESC",
                    null);
        }catch (IllegalArgumentException | SQLiteException e){
            Log.i(TAG, "getMockTestList", e);
        }catch (Exception ex){
            Log.i(TAG, "getMockTestList", ex);
        }

        return null;
    }

    public String getLatestTimestamp() {
        try {
            // Sorting TimeSt descending with limit "1" yields at most one row holding the greatest
            // value; TimeSt is a TEXT column, so values compare as strings, e.g. "900" sorts above
            // "1000".
            Cursor cursor = ExamDatabase.getInstance(context).getReadableDatabase()
                    .query("TblMockTest",
                            new String[]{"TimeSt"},
                            null,
                            null,
                            null,
                            null,
                            "TimeSt DESC",
                            "1");
            if (cursor != null && cursor.getCount() > 0) {
                Log.i(TAG, "getTimestamp "+cursor.getCount());
                cursor.moveToFirst();
                String timeSt = cursor.getString(cursor.getColumnIndexOrThrow("TimeSt"));
                cursor.close();
                return timeSt;
            }
            if (cursor != null) cursor.close();
        }catch (IllegalArgumentException | SQLiteException e){
            Log.i(TAG, "getTimestamp", e);
        }catch (Exception ex){
            Log.i(TAG, "getTimestamp", ex);
        }
        // "0" covers both an empty table and any caught exception.
        return "0";
    }
}
