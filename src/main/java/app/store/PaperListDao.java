/*
 * Keeps the list of papers in TblPaperList, each tied to a product through its ProductId column,
 * using the shared ExamDatabase helper. Inserts replace any paper with the same paper id.
 * queryByProductId returns one product's papers as a cursor the caller closes, and
 * getLatestTimestamp reports the greatest stored TimeSt or "0".
 */
package app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.torrevo.model.PaperList.Paper;

public class PaperListDao {
    private static final String TAG="d";

    private Context context;

    public PaperListDao(Context context) {
        this.context = context;
    }

    /**
     * Inserts new record into DB with given parameters
     */
    public long insertPaper(Paper paper) {
        try {
            SQLiteDatabase db = ExamDatabase.getInstance(context).getWritableDatabase();

            ContentValues values = new ContentValues();
            // The paper id becomes _id, so CONFLICT_REPLACE overwrites a previously stored paper
            // with that id; the returned row id is -1 on failure.
            values.put("_id", paper.getPaperId());

            values.put("PaperName", paper.getPaperName());
            values.put("ProductId", paper.getProductId());
            values.put("IsDownloaded", paper.getIsDownloaded());
            values.put("TimeSt", paper.getTimeSt());

            long id = db.insertWithOnConflict("TblPaperList", null, values, SQLiteDatabase.CONFLICT_REPLACE);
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
     * @return all papers of the given product
     */
    public Cursor queryByProductId(int productId) {

        try {
            ExamDatabase helper = ExamDatabase.getInstance(context);

            SQLiteDatabase db = helper.getReadableDatabase();

            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables("TblPaperList");
            // The two appendWhere calls join into one clause, e.g. product 12 gives "ProductId =
            // 12"; ProductId is a TEXT column, so SQLite compares the number as the text '12'.
            queryBuilder.appendWhere("ProductId = ");
            queryBuilder.appendWhere(String.valueOf(productId));

            String[] projection = null;
            String selection = null;
            String[] selectionArgs = null;
            String groupBy = null;
            String having = null;
            String sortOrder = null;
            String limit = null;

            Cursor cursor = queryBuilder.query(db, projection, selection,
                    selectionArgs, groupBy, having, sortOrder, limit);


            // The caller must close this cursor; rows come in no guaranteed order, and null is
            // returned only when building or running the query throws.
            return cursor;
        }catch (IllegalArgumentException | SQLiteException e){
            Log.i(TAG, "getMockTestList", e);
        }catch (Exception ex){
            Log.i(TAG, "getMockTestList", ex);
        }

        return null;
    }

    /**
     * Returns the largest TimeSt in the table, or "0" when the table is empty or the query fails.
     */
    public String getLatestTimestamp() {
        try {
            Cursor cursor = ExamDatabase.getInstance(context).getReadableDatabase()
                    .query("TblPaperList",
                            new String[]{"TimeSt"},
                            null,
                            null,
                            null,
                            null,
                            "TimeSt DESC",
                            "1");
            try {
                // moveToFirst fails on an empty table, and the null check covers a top row whose
                // TimeSt is NULL, which SQLite sorts last and so only happens when every TimeSt is
                // NULL; both cases fall through to "0".
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            } finally {
                // Runs even after the return above, so the cursor is closed on every path once it
                // is opened.
                cursor.close();
            }
        }catch (IllegalArgumentException | SQLiteException e){
            // Only these two exception types are caught; any other propagates to the caller.
            Log.i(TAG, "getTimestamp", e);
        }
        return "0";
    }
}
