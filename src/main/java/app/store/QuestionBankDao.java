/*
 * Reads and writes rows of the question table for counting, lookup, random selection and bulk
 * import. Both writers map a QuestionBank object's fields onto columns, replace any row they clash
 * with, and wrap the work in a transaction so a failure leaves no partial batch. Readers build
 * WHERE clauses by appending the numeric arguments as text. The four cursor readers return the
 * open cursor, or null when the query throws. The max-id and max-timestamp lookups close their own
 * cursor and fall back to 0 or "0" when nothing matches.
 */
package app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.torrevo.model.QuestionBank.QuestionBank;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Data access for the TblQBank question table; every method opens the database through the
 * ExamDatabase singleton and leaves the cursors it returns for the caller to close.
 */
public class QuestionBankDao {
    final private static String TAG = "f";

    /**
     * Kept only to reach ExamDatabase.getInstance on each call; this object holds no database
     * handle of its own.
     */
    private final Context context;
    public QuestionBankDao(Context context)
    {
        this.context = context;
    }

    /**
     * Returns the highest _id among rows whose SubjectId equals subjectId, or among rows of every
     * other subject when isSubjectIdEquals is false, by sorting _id descending and keeping one
     * row. With rows _id 10 and 42 in subject 3, getMaxId(true, 3) gives 42. Returns 0 both when
     * no row matches and when the query throws, so the two cases look the same to a caller.
     */
    public int getMaxId(boolean isSubjectIdEquals, int subjectId)
    {
        int id = 0;
        try {

            SQLiteDatabase db = ExamDatabase.getInstance(context).getReadableDatabase();

            Cursor c = null;
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

            String[] columns = new String[]{"_id"}; // columns to return
            // Only the comparison operator differs between the branches; appendWhere joins the two
            // pieces into text such as SubjectId = 3 or SubjectId != 3.
            if (isSubjectIdEquals){
                queryBuilder.setTables("TblQBank"); // the TABLE_NAME to query on
                queryBuilder.appendWhere("SubjectId = ");
                queryBuilder.appendWhere(String.valueOf(subjectId));
            }else{
                queryBuilder.setTables("TblQBank"); // the TABLE_NAME to query on
                queryBuilder.appendWhere("SubjectId != ");
                queryBuilder.appendWhere(String.valueOf(subjectId));
            }
            c = queryBuilder.query(
                    db,
                    columns,
                    null,
                    null,
                    null,
                    null,
                    "_id DESC",
                    "1"
            );

            if (c!=null) {
                if(c.getCount() > 0 )
                {
                    Log.i(TAG, "getMinIdCount "+c.getCount());
                    c.moveToFirst();
                    id = c.getInt(c.getColumnIndexOrThrow("_id"));
                }
                c.close();
            }
        } catch (IllegalArgumentException | SQLiteException e) {
            Log.i(TAG, "getTimeStamp", e);
        } catch (Exception ex){
            Log.i(TAG, "getTimeStamp", ex);
        }
        return id;
    }

    /**
     * Counts the questions of one subject, optionally narrowed to favourites or to unread ones.
     * The favourite flag wins when both flags are set, so countBySubject(3, true, true) counts
     * only IsFavourite = 1 rows of subject 3. Exceptions from the count are not caught here and
     * reach the caller.
     */
    public long countBySubject(int subjectId, boolean isFavourite, boolean isUnreadNew){
        long cnt = 0;
        if (isFavourite){
            cnt = DatabaseUtils.queryNumEntries(ExamDatabase.getInstance(context).getReadableDatabase(), "TblQBank", "IsFavourite = 1 AND SubjectId = " + subjectId);

        }else if (isUnreadNew){
            cnt = DatabaseUtils.queryNumEntries(ExamDatabase.getInstance(context).getReadableDatabase(), "TblQBank", "IsNew = 1 AND SubjectId = " + subjectId);
        }else{
            cnt = DatabaseUtils.queryNumEntries(ExamDatabase.getInstance(context).getReadableDatabase(), "TblQBank", "SubjectId = " + subjectId);
        }

        return cnt;
    }
    /**
     * Inserts or replaces one question inside its own transaction and returns the row id from
     * insertWithOnConflict. Question, Explanation and Direction are trimmed first, so a null in
     * any of them throws a NullPointerException. The generic catch logs it and ends the
     * transaction without marking it successful, so nothing is written and -1 is returned.
     */
    public long insertQuestion(QuestionBank questionBank)
    {
        long id;
        SQLiteDatabase db = null;
        try {
            db = ExamDatabase.getInstance(context).getWritableDatabase();
            db.beginTransaction();

            ContentValues values = new ContentValues();

            values.put("_id", questionBank.getQuestionId());
            values.put("SubjectId", questionBank.getSubjectId());
            values.put("Question", questionBank.getQuestion().trim());
            values.put("Explanation", questionBank.getExplanation().trim());
            values.put("CorrectOption", questionBank.getAnswerOpId());
            values.put("IsNew", questionBank.getIsNew());
            values.put("TimeDate", questionBank.getTimeSt());
            values.put("IsFavourite", questionBank.getIsFavourite());
            values.put("OpCount", questionBank.getOptionCount());
            values.put("Direction", questionBank.getDirection().trim());


            // CONFLICT_REPLACE deletes a stored row that clashes with the new one before
            // inserting, so importing a question that clashes with a stored row overwrites that
            // row instead of failing.
            id = db.insertWithOnConflict("TblQBank", null, values, SQLiteDatabase.CONFLICT_REPLACE);

            // Marking success before endTransaction is what commits; the catch blocks call
            // endTransaction alone, which rolls back.
            db.setTransactionSuccessful();
            db.endTransaction();
            return id;
        } catch (SQLiteException  ex) {
            Log.i(TAG, "insert error", ex);
            if (db!=null) {
                db.endTransaction();
            }
        } catch (Exception exception){
            if (db!=null) {
                db.endTransaction();
            }
            Log.i(TAG, "insert error", exception);
        }
        return -1;
    }
    /**
     * Imports the whole list in one transaction, so an exception on any element rolls back every
     * row written so far, and the method returns -1. On success it returns the row id of the last
     * element only. An empty list commits nothing and returns the initial -1, the same value as a
     * failure.
     */
    public long insertQuestions(List<QuestionBank> lstQuestions)
    {

        long id = -1;
        SQLiteDatabase db;
        db = null;
        try
        {
            db = ExamDatabase.getInstance(context).getWritableDatabase();
            db.beginTransaction();

            ContentValues values;

            for (int i =0; i< lstQuestions.size(); i++)
            {
                values = new ContentValues();

                values.put("_id", lstQuestions.get(i).getQuestionId());
                values.put("SubjectId", lstQuestions.get(i).getSubjectId());
                values.put("Question", lstQuestions.get(i).getQuestion().trim());
                values.put("Explanation", lstQuestions.get(i).getExplanation().trim());
                values.put("CorrectOption", lstQuestions.get(i).getAnswerOpId());
                values.put("IsNew", lstQuestions.get(i).getIsNew());
                values.put("TimeDate", lstQuestions.get(i).getTimeSt());
                values.put("IsFavourite", lstQuestions.get(i).getIsFavourite());
                values.put("OpCount", lstQuestions.get(i).getOptionCount());
                values.put("Direction", lstQuestions.get(i).getDirection().trim());

                id = db.insertWithOnConflict("TblQBank", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();

            db.endTransaction();
            return id;
        } catch (SQLiteException  ex) {
            Log.i(TAG, "insert error", ex);
            if (db!=null) {
                db.endTransaction();
            }
        } catch (Exception exception){
            if (db!=null) {
                db.endTransaction();
            }
            Log.i(TAG, "insert error", exception);
        }
        return -1;
    }
    /**
     * Counts favourites across all subjects, or every row when isFavourite is false; unlike
     * countBySubject it has no unread option.
     */
    public long countQuestions(boolean isFavourite){
        long cnt = 0;
        if (isFavourite){
            cnt = DatabaseUtils.queryNumEntries(ExamDatabase.getInstance(context).getReadableDatabase(), "TblQBank", "IsFavourite = 1");
        }else{
            cnt = DatabaseUtils.queryNumEntries(ExamDatabase.getInstance(context).getReadableDatabase(), "TblQBank");
        }
        return cnt;
    }

    /**
     * Returns a cursor over every column of the row whose _id equals id. The cursor is empty when
     * no such row exists and null if the query throws, and it must be moved to its first row
     * before reading.
     */
    public Cursor getQuestionById(int id)
    {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = ExamDatabase.getInstance(context).getReadableDatabase();
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables("TblQBank");
            queryBuilder.appendWhere("_id = ");
            queryBuilder.appendWhere(String.valueOf(id));


            // A null projection selects all columns, including the Question and Explanation text
            // that getQuestionsBySubject leaves out.
            String []projection = null;

            String selection = null;
            String[] selectionArgs = null ;
            String sortOrder = null;
            cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder,null);

        } catch (IllegalArgumentException | SQLiteException e) {
            Log.i(TAG, "getQuestionSerial 2", e);
        } catch (Exception ex){
            Log.i(TAG, "getQuestionSerial 2", ex);
        }
        return cursor;
    }
    // Random question ids of a subject from the last six months
    public Cursor getRecentRandomQuestions(int subjectId, int limit)
    {
        Cursor cursor = null;

        // The cutoff is now minus six calendar months in the default time zone. Calendar clamps
        // the day, so counting back from the 31st of a month lands on the last day of a shorter
        // month.
        Calendar calender = Calendar.getInstance();
        calender.add(Calendar.MONTH, -6);
        // The cutoff is formatted as text and quoted into the WHERE clause, so TimeDate is
        // compared as a string. With this fixed-width, year-first pattern, string order matches
        // time order as long as stored values use the same pattern.
        SimpleDateFormat dateFormat  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String substractedTime = dateFormat.format(calender.getTime());




        try {
            String []projection = new String[]{
                    "_id"};
            SQLiteDatabase db = ExamDatabase.getInstance(context).getReadableDatabase();
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables("TblQBank");
            queryBuilder.appendWhere("SubjectId = ");
            queryBuilder.appendWhere(String.valueOf(subjectId));
            queryBuilder.appendWhere(" AND TimeDate >= ");
            queryBuilder.appendWhere("'"+substractedTime+"'");


            String selection = null;
            String[] selectionArgs = null ;
            String sortOrder = " RANDOM()";
            String limitText = String.valueOf(limit);
            // buildQuery only produces SQL for the log line; the query call below builds the same
            // statement again. A limit that is not a plain non-negative number, such as -1, fails
            // the builder's LIMIT check with an IllegalArgumentException, which is caught and
            // leaves the cursor null.
            String query = queryBuilder.buildQuery(projection, selection, null,null, null, sortOrder,limitText);
            Log.i(TAG, "getQuestionSerial: Query "+query);
            // ORDER BY RANDOM() shuffles the matching rows on every call and LIMIT keeps the first
            // limit of them. Fewer rows come back when the subject has fewer recent questions, and
            // a limit of 0 gives an empty cursor.
            cursor = queryBuilder.query(db, projection, null, null, null, null, sortOrder,String.valueOf(limit));

        } catch (IllegalArgumentException | SQLiteException e) {
            Log.i(TAG, "getQuestionSerial 2", e);
        } catch (Exception ex){
            Log.i(TAG, "getQuestionSerial 2", ex);
        }
        return cursor;
    }
    /**
     * Lists the questions of one subject with no limit, either newest TimeDate first or in random
     * order. As in countBySubject, isFavourite takes precedence over isUnreadNew, and when both
     * are false every question of the subject is returned.
     */
    public Cursor getQuestionsBySubject(int subjectId, boolean isRandom, boolean isFavourite, boolean isUnreadNew)
    {
        Cursor cursor = null;
        try {
            // Question and Explanation are left out of this projection, so asking this cursor for
            // them with getColumnIndexOrThrow would throw.
            String []projection = new String[]{
                    "_id",
                    "SubjectId",
                    "CorrectOption",
                    "IsNew",
                    "TimeDate",
                    "IsFavourite",
                    "OpCount",
                    "Direction"
                    };
            SQLiteDatabase db = ExamDatabase.getInstance(context).getReadableDatabase();
            String limit = null;

            String sortOrder = null;
            if (isRandom){ sortOrder = " RANDOM()"; }else{
                sortOrder = "TimeDate DESC";
            }
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables("TblQBank"); // the TABLE_NAME to query on
            queryBuilder.appendWhere("SubjectId = ");
            queryBuilder.appendWhere(String.valueOf(subjectId));
            if (isFavourite){
                Log.i(TAG, "getQuestionSerial: fev");
                // appendWhere only concatenates, so the spaces around AND are what separate it
                // from the subject id, giving SubjectId = 3 AND IsFavourite = 1.
                queryBuilder.appendWhere(" AND ");
                queryBuilder.appendWhere("IsFavourite = ");
                queryBuilder.appendWhere(String.valueOf(1));
            }else if (isUnreadNew){
                Log.i(TAG, "getQuestionSerial: unread");
                queryBuilder.appendWhere(" AND ");
                queryBuilder.appendWhere("IsNew = ");
                queryBuilder.appendWhere(String.valueOf(1));
            }
            cursor = queryBuilder.query(
                    db,
                    projection,
                    null,
                    null,
                    null,
                    null,
                    sortOrder,
                    limit
            );
        } catch (IllegalArgumentException | SQLiteException e) {
            Log.i(TAG, "getQuestionSerial 2", e);
        } catch (Exception ex){
            Log.i(TAG, "getQuestionSerial 2", ex);
        }
        return cursor;
    }
    /**
     * Picks up to limit random question ids from one subject. It differs from
     * getRecentRandomQuestions only in having no TimeDate cutoff, and it handles the limit the
     * same way.
     */
    public Cursor getRandomQuestionsBySubject(int subjectId, int limit)
    {
        Cursor cursor = null;
        try {
            String []projection = new String[]{
                    "_id"};

            SQLiteDatabase db = ExamDatabase.getInstance(context).getReadableDatabase();

            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables("TblQBank");
            queryBuilder.appendWhere("SubjectId = ");
            queryBuilder.appendWhere(String.valueOf(subjectId));



            String selection = null;
            String[] selectionArgs = null ;
            String sortOrder = " RANDOM()";
            String limitText = String.valueOf(limit);
            String query = queryBuilder.buildQuery(projection, selection, null,null, null, sortOrder,limitText);
            Log.i(TAG, "getQuestionSerial: Query "+query);
            cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, " RANDOM()",String.valueOf(limit));

        } catch (IllegalArgumentException | SQLiteException e) {
            Log.i(TAG, "getQuestionSerial 2", e);
        } catch (Exception ex){
            Log.i(TAG, "getQuestionSerial 2", ex);
        }
        return cursor;
    }
    /**
     * Finds the newest TimeDate among rows of the subject, or of all other subjects, by sorting
     * TimeDate descending and keeping one row. Returns "0" when nothing matches or the query
     * fails. SQLite sorts NULLs last in descending order, so a null comes back only if every
     * matching TimeDate is NULL.
     */
    public String getMaxTimeStamp(boolean isSubjectIdEquals, int subjectId)
    {
        String timeStamp = "0";
        try {

            SQLiteDatabase db = ExamDatabase.getInstance(context).getReadableDatabase();

            Cursor c = null;
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

            String[] columns = new String[]{"_id", "TimeDate"}; // columns to return
            if (isSubjectIdEquals){
                queryBuilder.setTables("TblQBank"); // the TABLE_NAME to query on
                queryBuilder.appendWhere("SubjectId = ");
                queryBuilder.appendWhere(String.valueOf(subjectId));
            }else{
                queryBuilder.setTables("TblQBank"); // the TABLE_NAME to query on
                queryBuilder.appendWhere("SubjectId != ");
                queryBuilder.appendWhere(String.valueOf(subjectId));
            }

            String query = queryBuilder.buildQuery(columns,null,null,null, null,"TimeDate DESC", "1");
            Log.i(TAG, "getMaxTimeStamp: "+query);
            c = queryBuilder.query(
                    db,
                    columns,
                    null,
                    null,
                    null,
                    null,
                    "TimeDate DESC",
                    "1"
            );

            if (c!=null) {
                if(c.getCount() > 0 )
                {
                    Log.i(TAG, "getTimeStampCount "+c.getCount());
                    c.moveToFirst();
                    timeStamp = c.getString(c.getColumnIndexOrThrow("TimeDate"));
                }
                c.close();
            }
        } catch (IllegalArgumentException | SQLiteException e) {
            Log.i(TAG, "getTimeStamp", e);
        } catch (Exception ex){
            Log.i(TAG, "getTimeStamp", ex);
        }
        return timeStamp;
    }
}
