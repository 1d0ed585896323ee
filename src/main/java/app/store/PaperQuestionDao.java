/*
 * Stores each paper's questions in TblPaperQuestion and tracks the user's per-question result in
 * its IsCorrect column. Questions are inserted keyed by question id and marked one at a time with
 * updateCorrectStatus. resetPaperResults clears a whole paper. Results are read back as the
 * question list or as per-subject totals, and updatePaperResults compares the stored sum with a
 * given count. Insert returns -1 and cursor methods return null when an exception is caught.
 */
package app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.torrevo.model.PaperQuestion.PaperQuestion;

public class PaperQuestionDao {
    private static final String TAG="e";

    private final Context context;

    public PaperQuestionDao(Context context) {
        this.context = context;
    }

    /**
     * Inserts new record into DB with given parameters
     */
    public long insertQuestion(PaperQuestion question) {
        try {
            SQLiteDatabase db = ExamDatabase.getInstance(context).getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("_id", question.getQuestionId());
            values.put("Subject", question.getSubject());
            values.put("Question", question.getQuestion());
            values.put("Explanation", question.getExplanation());
            values.put("CorrectOption", question.getAnswerOpId());
            values.put("TimeDate", question.getTimeSt());
            values.put("OpCount", question.getOptionCount());
            values.put("Direction", question.getDirection());
            values.put("PaperId", question.getPaperId());



            // IsCorrect is not put, and CONFLICT_REPLACE deletes the old row before inserting, so
            // storing a question again resets its IsCorrect to the default 0.
            long id = db.insertWithOnConflict("TblPaperQuestion"   , null, values, SQLiteDatabase.CONFLICT_REPLACE);
            Log.d(TAG, "insert: "+id);
            return id;
        }catch (SQLiteException e){
            Log.i(TAG, "insert error", e);
        }catch (Exception ex){
            Log.i(TAG, "insert error", ex);
        }

        return -1;
    }

    /**
     * @return per-subject correct and total counts of the given paper
     */
    public Cursor queryResultsByPaperId(int paperId) {

        try {
            ExamDatabase helper = ExamDatabase.getInstance(context);

            SQLiteDatabase db = helper.getReadableDatabase();

            // Groups the paper's questions by Subject; each row gives sub_name, the summed
            // IsCorrect flags and the question count. E.g. five Maths questions with three marked
            // 1 give (Maths, 3, 5). A paper with no questions yields an empty cursor, which the
            // caller must close.
            String sql = "Select "+
                    "Subject AS sub_name, "+
                    "Sum(IsCorrect) as correctCount," +
                    "  count(*) As totalCount   FROM TblPaperQuestion"+
                    "  Where PaperId = "+paperId+
                    "  GROUP BY Subject";

            Log.i(TAG, "getPaperResult: "+sql);

            return db.rawQuery(sql, null);
        }catch (IllegalArgumentException | SQLiteException e){
            Log.i(TAG, "getTopic", e);
        }catch (Exception ex){
            Log.i(TAG, "getTopic", ex);
        }

        return null;
    }

    /**
     * Updates IsCorrect of a question
     */
    public Cursor updateCorrectStatus(int questionId, int isCorrect) {

        try {
            ExamDatabase helper = ExamDatabase.getInstance(context);

            SQLiteDatabase db = helper.getReadableDatabase();
            ContentValues values = new ContentValues();
            values.put("IsCorrect", isCorrect);
            // The row is matched by _id, so result is 1 for a stored question and 0 otherwise; the
            // count is only logged and the method always returns null.
            long result = db.update("TblPaperQuestion", values,
                    "_id = "+questionId, null);
            Log.i(TAG, "updateQuestionStatus: "+result);
        }catch (IllegalArgumentException | SQLiteException e){
            Log.i(TAG, "getTopic", e);
        }catch (Exception ex){
            Log.i(TAG, "getTopic", ex);
        }

        return null;
    }



/**
 * @return questions of the given paper, newest first
 */
public Cursor queryByPaperId(int paperId) {

    try {
        ExamDatabase helper = ExamDatabase.getInstance(context);

        SQLiteDatabase db = helper.getReadableDatabase();

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables("TblPaperQuestion");
        queryBuilder.appendWhere("PaperId = ");
        queryBuilder.appendWhere(String.valueOf(paperId));


        // Rows come highest _id first; the caller closes the cursor, and null means the query
        // threw.
        return queryBuilder.query(db, null, null,
                null, null, null, "_id DESC", null);
    }catch (IllegalArgumentException | SQLiteException e){
        Log.i(TAG, "getQuestionSerial 2", e);
    }catch (Exception ex){
        Log.i(TAG, "getQuestionSerial 2", ex);
    }

    return null;
}

    /**
     * Resets IsCorrect of all questions of a paper
     */
    public Cursor resetPaperResults(int paperId) {

        try {
            ExamDatabase helper = ExamDatabase.getInstance(context);

            SQLiteDatabase db = helper.getReadableDatabase();
            ContentValues values = new ContentValues();
            values.put("IsCorrect", 0);
            // Sets IsCorrect to 0 for every question of the paper, so queryResultsByPaperId then
            // reports a correctCount of 0 per subject; result is the number of rows changed, and
            // null is always returned.
            long result = db.update("TblPaperQuestion", values,
                    "PaperId = "+paperId, null);
            Log.i(TAG, "resetPaperResult: "+result);
        }catch (IllegalArgumentException | SQLiteException e){
            Log.i(TAG, "getTopic", e);
        }catch (Exception ex){
            Log.i(TAG, "getTopic", ex);
        }

        return null;
    }


    /**
     * The paper's score is the stored IsCorrect sum of its questions, which markCorrectAnswer keeps
     * up to date. Returns true when that stored score matches the count of correct answers.
     */
    public boolean updatePaperResults(int paperId, int correct) {
        try {
            SQLiteDatabase db = ExamDatabase.getInstance(context).getReadableDatabase();
            // The paper id is bound as an argument here; an aggregate without GROUP BY always
            // returns one row, so a paper with no questions gives a NULL sum rather than no row.
            Cursor cursor = db.rawQuery("Select Sum(IsCorrect) FROM TblPaperQuestion Where PaperId = ?",
                    new String[]{String.valueOf(paperId)});
            try {
                int stored = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                Log.i(TAG, "updatePaperResults: " + stored + " of " + correct);
                // E.g. a stored sum of 7 with correct 7 gives true; any difference, or a caught
                // exception, gives false.
                return stored == correct;
            } finally {
                cursor.close();
            }
        }catch (IllegalArgumentException | SQLiteException e){
            Log.i(TAG, "updatePaperResults", e);
        }

        return false;
    }
}
