/*
 * Static helpers that insert subject and question rows with raw SQL straight into TblQSubject and
 * TblQBank, without going through any DAO. The private constructor stops the class from being
 * instantiated.
 */
package com.torrevo.activities;

import android.database.sqlite.SQLiteDatabase;

/** Test data in the app's SQLite store: subjects and questions, as the fetch services leave them. */
final class QuestionStore {

    private QuestionStore() {
    }

    static void subject(SQLiteDatabase db, int id, String name) {
        // New and IsChecked are always 0 and the date is fixed. Only the id and name vary.
        db.execSQL("INSERT INTO TblQSubject (_id, Subject, New, IsChecked, TimeDate) VALUES (?, ?, 0, 0, '2024-01-01')",
                new Object[]{id, name});
    }

    /**
     * The explanation is built from the correct option: correct 2 gives "Because the answer is
     * option 2.". Direction is always empty.
     */
    static void question(SQLiteDatabase db, int id, int subjectId, String question, int correct, int options,
                         int isNew, int favourite, String time) {
        db.execSQL("INSERT INTO TblQBank (_id, SubjectId, Question, Explanation, CorrectOption, IsNew, TimeDate,"
                        + " IsFavourite, OpCount, Direction) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, '')",
                new Object[]{id, subjectId, question, "Because the answer is option " + correct + ".", correct,
                        isNew, time, favourite, options});
    }
}
