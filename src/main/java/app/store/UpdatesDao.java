/*
 * Keeps update records in the TblUpdates table of the shared ExamDatabase: one method upserts a
 * record from an Updates model, one deletes by id, and the rest read records back, either as a
 * single id, update_time or count, or as a Cursor of article rows that callers page through by
 * passing the last id or timestamp they saw. String filter values are quoted with
 * appendWhereEscapeString or bound as ? arguments. Failures are logged and turned into 0, -1, "0"
 * or null; countUpdates alone lets exceptions through. Returned cursors are left open for the
 * caller to close.
 */
package app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;
import android.util.Log;

import com.torrevo.model.Updates.Updates;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Reads and writes {@link Updates} rows in the "TblUpdates" table.
 */
public class UpdatesDao {

    private static final String TAG = "j";

    /**
     * instance of the {@link Context}
     */
    private final Context context;

    /**
     * create updates dao instance
     *
     * @param ctx android context for database
     */
    public UpdatesDao(final Context ctx) {
        this.context = ctx;
    }

    /**
     * Deletes the row representing single {@link Updates} in the database
     *
     * @param id : of the {@link Updates}
     * @return : total row deleted
     */
    public int deleteUpdate(int id) {
        // Stays 0 if the delete throws, so a failure and an id that matched no row look the same
        // to the caller.
        int status = 0;

        try {
            final SQLiteDatabase db = ExamDatabase.getInstance(context).getReadableDatabase();

            String clause = "_id = ?";
            String[] where = new String[]{String.valueOf(id)};
            // delete binds the id to the ? in the clause and returns how many rows it removed.
            status = db.delete("TblUpdates", clause, where);
        } catch (Exception error) {
            error.printStackTrace();
        }
        return status;
    }

    /**
     * Returns the _id of the highest (isLatest) or lowest id row of the given type, or 0 when
     * nothing matches or the query fails; for example with isLatest true and type Article it reads
     * the row with the largest _id whose type is Article.
     */
    public int getFirstIdByType(boolean isLatest, String type) {
        try {
            SQLiteDatabase db = ExamDatabase.getInstance(context).getReadableDatabase();

            String projection[] = new String[]{
                    "_id"
            };
            String sortOrder = "";
            if (isLatest) {
                sortOrder = "_id DESC";
            } else {
                sortOrder = "_id ASC";
            }

            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            qb.setTables("TblUpdates");
            // "All" in any letter case means no type filter; a null type throws here and the
            // generic catch below turns it into 0.
            if (!type.equalsIgnoreCase("All")) {
                qb.appendWhere("type=");
                // appendWhereEscapeString wraps the value in single quotes and doubles any
                // embedded quote, so Article becomes type='Article'.
                qb.appendWhereEscapeString(type);
            }
            Cursor cursor = null;
            // This built SQL is only logged; qb.query below builds and runs the same query from
            // the same arguments.
            String sqlQuery = qb.buildQuery(projection,
                    null,
                    null,
                    null,
                    null,
                    sortOrder, String.valueOf(1));
            Log.i(TAG, "getId: " + sqlQuery);
            // Limit 1 with the chosen sort keeps just the extreme row, so the cursor holds 0 or 1
            // rows.
            cursor = qb.query(db, projection,
                    null,
                    null,
                    null,
                    null,
                    sortOrder, String.valueOf(1));
            if (cursor != null && cursor.getCount() > 0) {
                Log.i(TAG, "getId " + cursor.getCount());
                cursor.moveToFirst();
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                // The cursor is closed before returning, since only the int is handed back.
                cursor.close();
                return id;
            }
            // An empty result also closes its cursor before the method falls through to 0.
            if (cursor != null) cursor.close();
        } catch (IllegalArgumentException | SQLiteException iae) {
            Log.i(TAG, "getId", iae);
        } catch (Exception ex) {
            Log.i(TAG, "getId", ex);
        }
        return 0;
    }

    /**
     * Inserts single row representing single {@link Updates}, replacing an existing row on conflict
     *
     * @param updates : instance of {@link Updates}
     * @return : rowid of newly inserted row
     */
    public long insertUpdate(Updates updates) {
        // -1 comes back both when an exception is caught and when insertWithOnConflict itself
        // reports an error.
        long rowId = -1;
        try {
            SQLiteDatabase db = ExamDatabase.getInstance(context).getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("_id", updates.getId());
            values.put("topic", updates.getTopic());
            values.put("heading", updates.getHeading());
            values.put("description", updates.getDescription());
            values.put("is_save", updates.getIsSave());
            values.put("timestamp", updates.getTimestamp());
            values.put("expire_time", updates.getExpire_time());
            values.put("update_time", updates.getUpdateTime());

            values.put("type", updates.getType());
            // Counters are only written when count metadata exists; if this insert then replaces
            // an existing row, the new row gets the columns' default counters rather than the old
            // ones.
            if (updates.getCountMeta() != null) {
                values.put("save_count", updates.getCountMeta().getSaveCount());
                values.put("view_count", updates.getCountMeta().getViewCount());
                values.put("share_count", updates.getCountMeta().getShareCount());
            }

            // CONFLICT_REPLACE deletes any row that breaks a unique or primary-key constraint and
            // inserts this one, so storing an update whose key already exists overwrites it.
            rowId = db.insertWithOnConflict("TblUpdates", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (SQLiteException iae) {
            Log.i(TAG, "insert error", iae);
        } catch (Exception ex) {
            Log.i(TAG, "insert error", ex);
        }
        return rowId;
    }

    /**
     * Returns total updates count
     *
     * @param isSaved count only saved updates
     * @return : count
     */
    public long countUpdates(boolean isSaved) {
        // Unlike the other methods there is no try/catch, so database errors reach the caller.
        // Saved rows are those with is_save = 1, the same flag queryArticles filters on; otherwise
        // every row counts, of any type.
        if (isSaved) {
            return DatabaseUtils.queryNumEntries(ExamDatabase.getInstance(context).getReadableDatabase(), "TblUpdates", "is_save = 1");
        } else {
            return DatabaseUtils.queryNumEntries(ExamDatabase.getInstance(context).getReadableDatabase(), "TblUpdates");
        }
    }

    /**
     * Returns {@link Cursor} over the articles whose update time lies in the given range,
     * optionally only those with an id below beforeId, newest id first.
     *
     * @param beforeId     : upper id bound, ignored when not positive
     * @param limit        : limit on number of items to be returned
     * @param startDate    :start date for range
     * @param endDate      : end date for range
     * @return : {@link Cursor} over the matching {@link Updates}
     */
    public Cursor queryArticlesByDateRange(int beforeId, int limit, String startDate, String endDate) {
        try {
            SQLiteDatabase db = ExamDatabase.getInstance(context).getReadableDatabase();
            // Each article query selects these same eleven columns and leaves description out;
            // getUpdateSummary is the method that reads it.
            String[] projection = new String[]{
                    "_id",
                    "topic",
                    "heading",
                    "save_count",
                    "view_count",
                    "share_count",
                    "is_save",
                    "timestamp",
                    "update_time",
                    "expire_time",
                    "type"
            };

            // A beforeId of 0 or below drops the id bound; a positive one keeps only older ids, so
            // with beforeId 120 and limit 20 the cursor holds up to 20 articles with ids 119
            // downward inside the date range.
            if (beforeId > 0) {
                SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
                qb.setTables("TblUpdates");
                qb.appendWhere("_id < ");
                // beforeId is an int, so its digits can be appended without escaping.
                qb.appendWhere(String.valueOf(beforeId));
                qb.appendWhere(" AND ");
                // BETWEEN includes both ends and compares update_time with the quoted bounds as
                // given, so startDate and endDate have to be in the same format as the stored
                // values to select the intended rows.
                qb.appendWhere("update_time BETWEEN ");
                qb.appendWhereEscapeString(startDate);
                qb.appendWhere(" AND ");
                qb.appendWhereEscapeString(endDate);
                qb.appendWhere(" AND ");
                qb.appendWhere("type=");
                qb.appendWhereEscapeString("Article");
                // Results come newest id first, not ordered by update_time; String.valueOf(limit)
                // becomes the LIMIT clause.
                return qb.query(db, projection,
                        null,
                        null,
                        null,
                        null,
                        "_id DESC",
                        String.valueOf(limit));
            } else {
                SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
                qb.setTables("TblUpdates");
                qb.appendWhere("update_time BETWEEN ");
                qb.appendWhereEscapeString(startDate);
                qb.appendWhere(" AND ");
                qb.appendWhereEscapeString(endDate);
                qb.appendWhere(" AND ");
                qb.appendWhere("type=");
                qb.appendWhereEscapeString("Article");
                return qb.query(db, projection,
                        null,
                        null,
                        null,
                        null,
                        "_id DESC",
                        String.valueOf(limit));
            }
        } catch (IllegalArgumentException | SQLiteException iae) {
            Log.i(TAG, "getArticles 4", iae);
        } catch (Exception ex) {
            Log.i(TAG, "getArticles 4", ex);
        }
        // null means the query failed, not that it matched nothing, which yields an empty cursor
        // instead.
        return null;
    }

    /**
     * Returns {@link Cursor} over the articles updated between fromTimeStamp and now,
     * optionally only those updated before beforeTimeStamp, newest id first.
     *
     * @param beforeTimeStamp : upper update time bound, ignored when empty
     * @param limit           : limit on total articles to load
     * @param fromTimeStamp   : {@link String}
     * @return : Instance of {@link Cursor}
     */
    public Cursor queryArticlesFromDate(String beforeTimeStamp, int limit, String fromTimeStamp) {

        try {
            // now is read once per call, so each call's upper bound is the moment it runs.
            final Date now = Calendar.getInstance().getTime();
            // The pattern ends in a literal 'Z' and formats in GMT, so "now" matches the UTC
            // stored values whatever the device's time zone.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            df.setTimeZone(TimeZone.getTimeZone("GMT"));
            // toTimeStamp caps the range at the present, so rows whose update_time lies in the
            // future are left out.
            String toTimeStamp = df.format(now);

            Log.i(TAG, "getArticles: fromDate " + fromTimeStamp);
            Log.i(TAG, "getArticles: toDate " + toTimeStamp);

            SQLiteDatabase db = ExamDatabase.getInstance(context).getReadableDatabase();
            String[] projection = new String[]{
                    "_id",
                    "topic",
                    "heading",
                    "save_count",
                    "view_count",
                    "share_count",
                    "is_save",
                    "timestamp",
                    "update_time",
                    "expire_time",
                    "type"
            };
            // TextUtils.isEmpty is true for both null and "", and either one drops the update_time
            // < bound.
            if (!TextUtils.isEmpty(beforeTimeStamp)) {
                SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
                qb.setTables("TblUpdates");
                // With a bound, a row must be strictly before beforeTimeStamp and also inside
                // fromTimeStamp to now, both ends included.
                qb.appendWhere("update_time < ");
                qb.appendWhereEscapeString(beforeTimeStamp);
                qb.appendWhere(" AND ");
                qb.appendWhere("update_time BETWEEN ");
                qb.appendWhereEscapeString(fromTimeStamp);
                qb.appendWhere(" AND ");
                qb.appendWhereEscapeString(toTimeStamp);
                qb.appendWhere(" AND ");
                qb.appendWhere("type=");
                qb.appendWhereEscapeString("Article");
                // Rows come back by _id descending, even though every filter here is on
                // update_time.
                return qb.query(db, projection,
                        null,
                        null,
                        null,
                        null,
                        "_id DESC",
                        String.valueOf(limit));
            } else {
                SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
                qb.setTables("TblUpdates");
                qb.appendWhere("update_time BETWEEN ");
                qb.appendWhereEscapeString(fromTimeStamp);
                qb.appendWhere(" AND ");
                qb.appendWhereEscapeString(toTimeStamp);
                qb.appendWhere(" AND ");
                qb.appendWhere("type=");
                qb.appendWhereEscapeString("Article");
                return qb.query(db, projection,
                        null,
                        null,
                        null,
                        null,
                        "_id DESC",
                        String.valueOf(limit));
            }
        } catch (IllegalArgumentException | SQLiteException iae) {
            Log.i(TAG, "getArticles 3", iae);
        } catch (Exception ex) {
            Log.i(TAG, "getArticles 3", ex);
        }
        return null;
    }

    /**
     * Returns up to limit Article rows, newest update_time first, optionally only those updated
     * before beforeDate and only saved ones, or null if the query fails.
     */
    public Cursor queryArticles(String beforeDate, int limit, boolean isSaved) {
        try {
            SQLiteDatabase db = ExamDatabase.getInstance(context).getReadableDatabase();
            String[] projection = new String[]{
                    "_id",
                    "topic",
                    "heading",
                    "save_count",
                    "view_count",
                    "share_count",
                    "is_save",
                    "timestamp",
                    "update_time",
                    "expire_time",
                    "type"
            };

            // Passing the update_time of the last row already shown as beforeDate yields the next
            // older page; the strict < keeps that row from appearing twice.
            if (!TextUtils.isEmpty(beforeDate)) {
                SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
                qb.setTables("TblUpdates");
                qb.appendWhere("update_time < ");
                qb.appendWhereEscapeString(beforeDate);
                qb.appendWhere(" AND ");
                qb.appendWhere("type=");
                qb.appendWhereEscapeString("Article");
                // The saved filter is appended after the type clause, so it narrows the rows
                // before the limit is applied.
                if (isSaved) {
                    qb.appendWhere(" AND ");
                    qb.appendWhere("is_save=");
                    qb.appendWhere(String.valueOf(1));
                }
                String sqlQuery = qb.buildQuery(projection,
                        null,
                        null,
                        null,
                        null,
                        "update_time DESC", String.valueOf(limit));
                Log.i(TAG, "getArticles: sql " + sqlQuery);
                return qb.query(db, projection,
                        null,
                        null,
                        null,
                        null,
                        "update_time DESC",
                        String.valueOf(limit));
            } else {
                SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
                // Without beforeDate this returns the first page: the newest limit articles.
                qb.setTables("TblUpdates");
                qb.appendWhere("type=");
                qb.appendWhereEscapeString("Article");
                if (isSaved) {
                    qb.appendWhere(" AND ");
                    qb.appendWhere("is_save=");
                    qb.appendWhere(String.valueOf(1));
                }
                return qb.query(db, projection,
                        null,
                        null,
                        null,
                        null,
                        "update_time DESC",
                        String.valueOf(limit));

            }
        } catch (IllegalArgumentException | SQLiteException iae) {
            Log.i(TAG, "getArticles 1", iae);
        } catch (Exception ex) {
            Log.i(TAG, "getArticles 1", ex);
        }
        return null;
    }

    /**
     * Returns {@link Cursor} over the articles of the given topic, optionally only those
     * updated before beforeTimeStamp, newest update first.
     */
    public Cursor queryArticlesByTopic(String topic, String beforeTimeStamp, int limit) {
        try {

            SQLiteDatabase db = ExamDatabase.getInstance(context).getReadableDatabase();
            String[] projection = new String[]{
                    "_id",
                    "topic",
                    "heading",
                    "save_count",
                    "view_count",
                    "share_count",
                    "is_save",
                    "timestamp",
                    "update_time",
                    "expire_time",
                    "type"
            };
            // There is no lower time bound here; only topic, type and the optional beforeTimeStamp
            // limit the rows.
            if (!TextUtils.isEmpty(beforeTimeStamp)) {
                SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
                qb.setTables("TblUpdates");
                qb.appendWhere("update_time < ");
                qb.appendWhereEscapeString(beforeTimeStamp);
                qb.appendWhere(" AND ");
                qb.appendWhere("type=");
                qb.appendWhereEscapeString("Article");
                qb.appendWhere(" AND ");
                qb.appendWhere("topic=");
                // topic is quoted and escaped like the other string values, so a topic containing
                // a quote still forms one literal.
                qb.appendWhereEscapeString(topic);
                return qb.query(db, projection,
                        null,
                        null,
                        null,
                        null,
                        "update_time DESC",
                        String.valueOf(limit));
            } else {
                SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
                qb.setTables("TblUpdates");
                qb.appendWhere("type=");
                qb.appendWhereEscapeString("Article");
                qb.appendWhere(" AND ");
                qb.appendWhere("topic=");
                qb.appendWhereEscapeString(topic);
                return qb.query(db, projection,
                        null,
                        null,
                        null,
                        null,
                        "update_time DESC",
                        String.valueOf(limit));
            }
        } catch (IllegalArgumentException | SQLiteException iae) {
            Log.i(TAG, "getArticles 2", iae);
        } catch (Exception ex) {
            Log.i(TAG, "getArticles 2", ex);
        }
        return null;
    }


    /**
     * Returns a cursor with _id, heading and description for the row with the given id: empty if
     * none matches, null if the query fails. No limit is set, so every row with that id is
     * returned.
     */
    public Cursor getUpdateSummary(int id) {
        try {
            SQLiteDatabase db = ExamDatabase.getInstance(context).getReadableDatabase();
            String[] projection = new String[]{
                    "_id",
                    "heading",
                    "description"
            };

            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            qb.setTables("TblUpdates");
            qb.appendWhere("_id = ");
            // id is an int, so appending its digits unescaped is enough.
            qb.appendWhere(String.valueOf(id));
            return qb.query(db, projection,
                    null,
                    null,
                    null,
                    null,
                    null);
        } catch (IllegalArgumentException | SQLiteException iae) {
            Log.i(TAG, "getArticles 1", iae);
        } catch (Exception ex) {
            Log.i(TAG, "getArticles 1", ex);
        }
        return null;
    }

    /**
     * Pages over updates of every type, newest update_time first: type "All", matched
     * case-sensitively unlike getFirstIdByType, drops the type filter, while any other value
     * restricts the rows to that type.
     */
    public Cursor getUpdatesBefore(String beforeTimeStamp, int limit, String type) {
        try {
            SQLiteDatabase db = ExamDatabase.getInstance(context).getReadableDatabase();
            String[] projection = new String[]{
                    "_id",
                    "topic",
                    "heading",
                    "save_count",
                    "view_count",
                    "share_count",
                    "is_save",
                    "timestamp",
                    "update_time",
                    "expire_time",
                    "type"
            };
            String selection;
            String[] selectionArgs;
            // Here the values are passed as ? arguments to SQLiteDatabase.query, so no escaping is
            // needed.
            if (!TextUtils.isEmpty(beforeTimeStamp)) {
                // type.equals throws on a null type, which the generic catch below turns into a
                // null return.
                if (type.equals("All")) {
                    selection = "update_time < ?";
                    selectionArgs = new String[]{beforeTimeStamp};
                } else {
                    selection = "update_time<? AND type=?";
                    // For example beforeTimeStamp T, type Article and limit 10 run update_time<?
                    // AND type=? with arguments T and Article, giving at most 10 rows.
                    selectionArgs = new String[]{beforeTimeStamp, type};
                }
                return db.query("TblUpdates", projection, selection, selectionArgs, null, null, "update_time DESC", String.valueOf(limit));
            } else {
                if (type.equals("All")) {
                    // No time bound and type All leave the selection null, so the cursor holds the
                    // newest limit rows of the whole table.
                    selection = null;
                    selectionArgs = null;
                } else {
                    selection = "type=?";
                    selectionArgs = new String[]{type};
                }
                return db.query("TblUpdates", projection, selection, selectionArgs, null, null, "update_time DESC", String.valueOf(limit));
            }
        } catch (IllegalArgumentException | SQLiteException iae) {
            Log.i(TAG, "getUpdates", iae);
        } catch (Exception ex) {
            Log.i(TAG, "getUpdates", ex);
        }
        return null;
    }

    /**
     * Returns the largest (isLatest) or smallest update_time among rows of the type, or "0" when
     * none match or the query fails.
     */
    public String getFirstTimestampByType(boolean isLatest, String type) {
        try {
            SQLiteDatabase db = ExamDatabase.getInstance(context).getReadableDatabase();

            String projection[] = new String[]{
                    "update_time"
            };
            // Sorting by update_time rather than _id means the row chosen can differ from the one
            // getFirstIdByType picks for the same arguments.
            String sortOrder = "";
            if (isLatest) {
                sortOrder = "update_time DESC";
            } else {
                sortOrder = "update_time ASC";
            }

            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            qb.setTables("TblUpdates");
            if (!type.equalsIgnoreCase("All")) {
                qb.appendWhere("type=");
                qb.appendWhereEscapeString(type);
            }
            Cursor cursor = null;
            String sqlQuery = qb.buildQuery(projection,
                    null,
                    null,
                    null,
                    null,
                    sortOrder, String.valueOf(1));
            Log.i(TAG, "getTimestamp: sql" + sqlQuery);
            cursor = qb.query(db, projection,
                    null,
                    null,
                    null,
                    null,
                    sortOrder, String.valueOf(1));
            // The cursor is returned through neither path and is closed here on both; only the
            // first row's update_time is read.
            if (cursor != null && cursor.getCount() > 0) {
                Log.i(TAG, "getId " + cursor.getCount());
                cursor.moveToFirst();
                String updateTime = cursor.getString(cursor.getColumnIndexOrThrow("update_time"));
                cursor.close();
                return updateTime;
            }
            if (cursor != null) cursor.close();
        } catch (IllegalArgumentException | SQLiteException iae) {
            Log.i(TAG, "getId", iae);
        } catch (Exception ex) {
            Log.i(TAG, "getId", ex);
        }
        // "0" is a non-empty string, so handing it on as a beforeTimeStamp keeps the update_time <
        // bound active instead of dropping it.
        return "0";
    }

}
