/*
 * Records which questions belong to a quiz and whether each was answered correctly, then reads
 * them back joined with the question text or totalled per subject. Writes go straight through
 * insertWithOnConflict without a transaction, and each quiz id is concatenated into the SQL text.
 */
package app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.torrevo.model.QuestionBank.QuestionBank;

public class QuizQuestionDao {
    private static final String TAG = "h";
    private Context context;

    public QuizQuestionDao(Context context){
        this.context = context;
    }

    /**
     * Stores one quiz answer row, replacing any row it clashes with. Returns the new row id, or -1
     * after logging any exception.
     */
    public long insertQuizQuestion(QuestionBank questionBank)
    {
        long id;
        try {
            SQLiteDatabase db = ExamDatabase.getInstance(context).getWritableDatabase();

            ContentValues values = new ContentValues();

            values.put("quiz_id", questionBank.getQuizId());
            values.put("sub_id", questionBank.getSubjectId());
            values.put("sub_name", questionBank.getSubjectName());
            values.put("que_id", questionBank.getQuestionId());
            values.put("is_correct", questionBank.getIsCorrect());


            id = db.insertWithOnConflict("TblQuizQuestion", null, values, SQLiteDatabase.CONFLICT_REPLACE);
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
     * Joins each quiz row to its question on que_id = _id, so the inner join drops quiz rows whose
     * question is missing from TblQBank. Rows come out in ascending sub_id order, and sub_name
     * appears twice in the select list. Returns null if the query throws.
     */
    public Cursor getQuizQuestions(int quiz_id)
    {
        Cursor cursor = null;
        String QuizQuestionQuery = "SELECT TblQBank._ID, TblQuizQuestion.sub_name, TblQBank.Question,  TblQBank.Explanation, TblQBank.CorrectOption, TblQBank.IsNew,  TblQBank.TimeDate, TblQBank.IsFavourite, TblQBank.OpCount,  TblQBank.Direction, TblQuizQuestion.quiz_id, TblQuizQuestion.sub_id, TblQuizQuestion.sub_name  FROM  TblQBank INNER JOIN TblQuizQuestion ON TblQBank._ID = TblQuizQuestion.que_id Where TblQuizQuestion.quiz_id = "+quiz_id+" ORDER BY TblQuizQuestion.sub_id ASC ";
        try{

            SQLiteDatabase db =  ExamDatabase.getInstance(context).getReadableDatabase();

            Log.i(TAG, "getQuizQuestionSerial: "+QuizQuestionQuery);

            cursor = db.rawQuery(QuizQuestionQuery,null);
        } catch (IllegalArgumentException | SQLiteException e) {
            Log.i(TAG, "getTopic", e);
        } catch (Exception ex){
            Log.i(TAG, "getTopic", ex);
        }
        return cursor;
    }
    /**
     * Yields one row per subject of the quiz, where correctCount sums is_correct and totalCount
     * counts rows. A subject whose rows have is_correct values 1, 0 and 1 gives 2 and 3. que_id is
     * not grouped, so SQLite takes it from one arbitrary row of each group.
     */
    public Cursor getQuizResult(int quiz_id)
    {
        Cursor cursor = null;
        String QuizResultQuery = "SELECT TblQuizQuestion.quiz_id, TblQuizQuestion.sub_id,TblQuizQuestion.sub_name,  TblQuizQuestion.que_id,  Sum(TblQuizQuestion.is_correct) as correctCount,  count(*) As totalCount  FROM TblQuizQuestion  Where TblQuizQuestion.quiz_id = "+quiz_id+" GROUP BY TblQuizQuestion.sub_id ";
        try{

            SQLiteDatabase db =  ExamDatabase.getInstance(context).getReadableDatabase();

            Log.i(TAG, "getQuizResult: "+QuizResultQuery);

            cursor = db.rawQuery(QuizResultQuery,null);
        } catch (IllegalArgumentException | SQLiteException e) {
            Log.i(TAG, "getTopic", e);
        } catch (Exception ex){
            Log.i(TAG, "getTopic", ex);
        }
        return cursor;
    }
    /**
     * Sets is_correct to 0 on every row of the given quiz and only logs the number of rows
     * changed. The cursor it hands back is never assigned, so callers get null.
     */
    public Cursor resetQuizResult(int quiz_id)
    {
        Cursor cursor = null;
        try{


            SQLiteDatabase db =  ExamDatabase.getInstance(context).getReadableDatabase();

            ContentValues values = new ContentValues();

            values.put("is_correct", 0);

            long updated = db.update("TblQuizQuestion",values, "quiz_id = "+quiz_id ,null);

            Log.i(TAG, "resetQuizResult: "+updated);

        } catch (IllegalArgumentException | SQLiteException e) {
            Log.i(TAG, "getTopic", e);
        } catch (Exception ex){
            Log.i(TAG, "getTopic", ex);
        }
        return cursor;
    }


}
