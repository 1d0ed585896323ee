/*
 * Stores and lists topics as id and name pairs in TblTopic, with a count, an insert that replaces
 * any row it clashes with, and a read ordered by _id.
 */
package app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.torrevo.model.Topic.Topic;

public class TopicDao {
    private Context context;
    private static final String TAG = "i";

    public TopicDao (Context context){
        this.context = context;
    }

    /**
     * Exceptions from the count are not caught and reach the caller.
     */
    public long countTopics()
    {
        return DatabaseUtils.queryNumEntries(ExamDatabase.getInstance(context).getReadableDatabase(), "TblTopic");
    }

    /**
     * A topic that clashes with a stored row overwrites it. Returns the row id, or -1 after
     * logging any exception.
     */
    public long insertTopic(Topic topic)
    {
        long id;
        try {
            SQLiteDatabase db = ExamDatabase.getInstance(context).getWritableDatabase();

            ContentValues values = new ContentValues();

            values.put("_id", topic.getId());
            values.put("Topic", topic.getTopicName());

            id = db.insertWithOnConflict("TblTopic", null, values, SQLiteDatabase.CONFLICT_REPLACE);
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
     * Returns both columns of every topic in ascending _id order, or null if the query throws.
     */
    public Cursor getTopics()
    {
        Cursor cursor = null;
        try {
            SQLiteDatabase db  = ExamDatabase.getInstance(context).getReadableDatabase();

            String []projection = new String[]{"_id", "Topic",};
            String selection = null;
            String[] selectionArgs = null;
            String sortOrder = "_id ASC";
            cursor = db.query("TblTopic", projection, selection, selectionArgs,  null, null, sortOrder, null);

        } catch (IllegalArgumentException | SQLiteException e) {
            Log.i(TAG, "getTopic", e);
        } catch (Exception ex){
            Log.i(TAG, "getTopic", ex);
        }
        return cursor;
    }
}
