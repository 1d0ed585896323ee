/*
 * Opens the app's single SQLite file and defines its schema, handing out one shared helper
 * instance through a synchronized lazy getter. onCreate builds all ten tables on first open. Any
 * version change drops every table and rebuilds them empty, so stored data does not survive an
 * upgrade.
 */
package app.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ExamDatabase extends SQLiteOpenHelper {
    public static String DB_NAME = "torrevo.db";
    /**
     * Created once by getInstance and then shared; later calls ignore their context argument.
     */
    private static ExamDatabase instance;

    public ExamDatabase(Context context) {
        // Raising this number makes SQLiteOpenHelper call onUpgrade on an existing database the
        // next time it is opened.
        super(context, DB_NAME, null, 6); // 6 = version
    }

    /**
     * synchronized so two threads making the first call at once cannot create two helpers over the
     * same file.
     */
    public static synchronized ExamDatabase getInstance(Context context) {
        
        // Use the application context, which will ensure that you 
        // don't accidentally leak an Activity's context.
        if (instance == null) {
            instance = new ExamDatabase(context.getApplicationContext());
        }
        return instance;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

        // Every table except TblQuizQuestion declares _id INTEGER PRIMARY KEY, making _id the
        // rowid; the CONFLICT_REPLACE inserts in the DAOs rely on that key to overwrite rows with
        // the same _id.
        db.execSQL("CREATE TABLE TblQSubject (_id INTEGER PRIMARY KEY,"
        		+"Subject INTEGER,New INTEGER DEFAULT 0,IsChecked INTEGER DEFAULT 0,TimeDate TEXT )");

        db.execSQL("CREATE TABLE TblQBank (_id INTEGER PRIMARY KEY,SubjectId INTEGER," +
        		"Question TEXT,Explanation TEXT,CorrectOption INTEGER," +
        		"IsNew INTEGER DEFAULT 1,TimeDate TEXT,IsFavourite INTEGER,OpCount INTEGER," +
        		"Direction TEXT DEFAULT '' )");

        db.execSQL("CREATE TABLE TblUserExams (_id INTEGER PRIMARY KEY,ExamName TEXT," +
                "Languages TEXT,IsSelected INTEGER )");

        db.execSQL("CREATE TABLE TblUpdates (_id INTEGER PRIMARY KEY,topic TEXT," +
                "heading TEXT,description TEXT,save_count INTEGER," +
                "view_count INTEGER,share_count INTEGER,is_save INTEGER," +
                "timestamp TEXT,type TEXT,update_time TEXT,expire_time TEXT )");

        db.execSQL("CREATE TABLE TblTopic (_id INTEGER PRIMARY KEY,Topic TEXT )");

        db.execSQL("CREATE TABLE TblMockTest (_id INTEGER PRIMARY KEY,ProductName INTEGER," +
                "Description1 TEXT,Description2 TEXT,Description3 TEXT," +
                "Price INTEGER,IsNeedRegistration INTEGER," +
                "IsPaid INTEGER,IsNew INTEGER,TimeSt TEXT )");


        db.execSQL("CREATE TABLE TblPaperList (_id INTEGER PRIMARY KEY,PaperName INTEGER," +
                "ProductId TEXT,IsDownloaded TEXT,TimeSt TEXT )");

        db.execSQL("CREATE TABLE TblPaperQuestion (_id INTEGER PRIMARY KEY,Subject TEXT," +
                "Question TEXT,Explanation TEXT,CorrectOption INTEGER,TimeDate TEXT," +
                "OpCount INTEGER,Direction TEXT DEFAULT '',PaperId INTEGER," +
                "IsCorrect INTEGER DEFAULT 0 )");

        // Here _id is an ordinary column and the key is the pair (quiz_id, que_id), so a question
        // can belong to many quizzes but appears only once per quiz.
        db.execSQL("CREATE TABLE TblQuizQuestion (_id INTEGER," +
                "quiz_id INTEGER,sub_id INTEGER DEFAULT 0," +
                "sub_name INTEGER,que_id INTEGER DEFAULT 0," +
                "is_correct INTEGER DEFAULT 0," +
                " PRIMARY KEY ( quiz_id,que_id ) )");

        db.execSQL("CREATE TABLE TblDailyQuiz (_id INTEGER PRIMARY KEY,Name TEXT," +
                "TimeSt TEXT,TotalQue INTEGER DEFAULT 0," +
                "TotalCorrect INTEGER DEFAULT 0,QuizType INTEGER DEFAULT 0," +
                "IS_ATTEMPTED INTEGER DEFAULT 0 )");

    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS TblQSubject");
        // All ten tables are dropped regardless of oldVersion and newVersion, then onCreate
        // recreates them empty; a table added to onCreate needs a matching drop here, or the
        // rebuild fails because that table already exists.
        db.execSQL("DROP TABLE IF EXISTS TblQBank");
        db.execSQL("DROP TABLE IF EXISTS TblUserExams");
        db.execSQL("DROP TABLE IF EXISTS TblUpdates");
        db.execSQL("DROP TABLE IF EXISTS TblTopic");
        db.execSQL("DROP TABLE IF EXISTS TblMockTest");
        db.execSQL("DROP TABLE IF EXISTS TblPaperList");
        db.execSQL("DROP TABLE IF EXISTS TblPaperQuestion");
        db.execSQL("DROP TABLE IF EXISTS TblQuizQuestion");
        db.execSQL("DROP TABLE IF EXISTS TblDailyQuiz");
        // Create tables again
        onCreate(db);
    }

}
