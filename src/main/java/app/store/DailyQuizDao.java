/*
 * Reads and writes rows of TblDailyQuiz through the shared ExamDatabase helper, which each method
 * fetches from the stored context. Quizzes are counted or listed by QuizType, and insertion either
 * adds a row or replaces the one with the same id. Insert and query failures are logged and
 * reported as -1 or null rather than thrown.
 */
package app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.torrevo.model.Quiz.DailyQuiz;

public class DailyQuizDao {
    private static final String TAG="b";

    private Context context;

    public DailyQuizDao(Context context) {
        this.context = context;
    }

    /**
     * @return Number of quizzes of the given quiz type
     */
    public long countByQuizType(int quizType) {
        // queryNumEntries runs a COUNT(*) with this where clause, built by concatenating the int,
        // e.g. type 2 gives "QuizType = 2"; errors here are not caught.
        return DatabaseUtils.queryNumEntries(ExamDatabase.getInstance(context).getReadableDatabase(),
                "TblDailyQuiz",
                "QuizType = "+quizType);
    }

    /**
     * Inserts new record into DB with given parameters
     */
    public long insertQuiz(DailyQuiz quiz) {
        try {
            SQLiteDatabase db = ExamDatabase.getInstance(context).getWritableDatabase();

            ContentValues values = new ContentValues();
            // A positive id is written as _id, so CONFLICT_REPLACE overwrites the row with that
            // id; an id of zero or below leaves _id out and SQLite assigns a new rowid.
            if (quiz.getId() > 0) {
                values.put("_id", quiz.getId());
                Log.i(TAG, "total : "+quiz.getTotalQue()+" "+quiz.getTotalCorrect());
            }
            values.put("Name", quiz.getQuizName());
            values.put("TimeSt", quiz.getTimeSt());
            values.put("TotalQue", quiz.getTotalQue());
            values.put("TotalCorrect", quiz.getTotalCorrect());
            values.put("QuizType", quiz.getQuizType());
            values.put("IS_ATTEMPTED", quiz.getIsAttempted());
            // Returns the row id, which equals the given id when one was set, or -1 if the insert
            // fails without throwing.
            long id = db.insertWithOnConflict("TblDailyQuiz", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            Log.i(TAG, "new id"+id+" old id "+quiz.getId());
            return id;
        }catch (SQLiteException e){
            Log.i(TAG, "insert error", e);
        }catch (Exception ex){
            Log.i(TAG, "insert error", ex);
        }

        return -1;
    }

    /**
     * @return quizzes of the given quiz type, newest first
     */
    public Cursor queryByQuizType(int quizType) {

        try {
            // The caller owns the returned cursor and must close it; null means the query threw.
            return ExamDatabase.getInstance(context).getReadableDatabase().query("TblDailyQuiz",
                    null,
                    "QuizType = "+quizType,
                    null,
                    null,
                    null,
                    "_id DESC",
                    null
                    );
        }catch (IllegalArgumentException | SQLiteException e){
            Log.i(TAG, "getTopic", e);
        }catch (Exception ex){
            Log.i(TAG, "getTopic", ex);
        }

        return null;
    }


}
