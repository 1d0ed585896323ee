/*
 * Shows the result of a finished daily quiz or subject paper. It reads per-subject correct and
 * total counts from the local store and sums them into a QuizResult. It then draws an overall
 * score pie and one small pie per subject. The same key that names the result also names a
 * Firebase Realtime Database path: a child listener subscribes to that path for ranking, and when
 * the intent asks for it the new result is pushed there. Sharing checks the storage permission,
 * captures the root layout, writes it as a JPEG on a background thread and offers it through a
 * FileProvider share chooser.
 */
package com.torrevo.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ResultListAdapter;
import app.listener.ItemClickListener;
import app.core.prefs.AppPreferences;
import app.store.PaperQuestionDao;
import app.store.QuizQuestionDao;
import az.plainpie.PieView;
import az.plainpie.animation.PieAngleAnimation;
import com.torrevo.R;
import com.torrevo.common.TimeUtils;
import com.torrevo.model.Quiz.DailyQuiz;
import com.torrevo.model.Result.QuizResult;
import com.torrevo.model.Result.ResultDetails;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

public class QuizResultActivity extends AppCompatActivity implements ItemClickListener {

    String tag = QuizResultActivity.class.getSimpleName();

    ResultListAdapter adapter;
    /**
     * Set only by subscribeToRank, so it stays null when the intent names neither a quiz nor a
     * paper. onDestroy and the submit step check for null.
     */
    private DatabaseReference databaseReference;
    private QuizResultChildListener childListener;
    private QuizResult quizResult;
    /**
     * Elapsed quiz time taken from the intent, defaulting to 0; buildResult copies it into the
     * result.
     */
    double elapsedTime;
    /**
     * Written by ShareScreenshotTask in the background and read back in onPostExecute to build the
     * share URI.
     */
    private String imagePath;
    private Context context;
    private boolean isSubmitResult;
    private int paperId;
    private String subjectName;

    /**
     * Packs the per-subject details and totals into a new result. The id is the current time in
     * milliseconds, and the attempted count is the float total as text, so 10 questions gives
     * "10.0". User profile fields are filled only when a user email is stored.
     */
    private QuizResult buildResult(ArrayList<ResultDetails> detailsArrayList, float totalQuestion,
                                   float correctResponse){
        QuizResult quizResult = new QuizResult();
        quizResult.setResultDetails(detailsArrayList);
        quizResult.setId(String.valueOf(System.currentTimeMillis()));
        quizResult.setAttemptedQuestion(String.valueOf(totalQuestion));
        quizResult.setTimeElapsed(elapsedTime);

        // Float division: 7 correct of 10 gives 70.0. A total of 0 yields NaN or Infinity instead
        // of throwing.
        double resultPercentage = correctResponse / totalQuestion * 100;

        try{
            quizResult.setPercentage(resultPercentage);
        }
        catch (Exception e){
            e.printStackTrace();
        }

        quizResult.setTimeStamp(TimeUtils.formatDateTime(Calendar.getInstance()));
        quizResult.setTotalCorrect((int) correctResponse);
        quizResult.setTotalQuestion((int) totalQuestion);

        if(!TextUtils.isEmpty(AppPreferences.getUserEmail(getApplicationContext()))){
            quizResult.setEmail(AppPreferences.getUserEmail(getApplicationContext()));
            quizResult.setName(AppPreferences.getUserName(getApplicationContext()));
            quizResult.setUserId(AppPreferences.getUserId(getApplicationContext()));
            quizResult.setProfilePic(AppPreferences.getUserImage(getApplicationContext()));
        }

        return quizResult;
    }

    /**
     * Draws the rank pie using the rank as its value and the number of listed results as its
     * maximum. Rank 3 of 20 therefore fills 3/20 of the pie, in percentage_a.
     */
    private void setupRankView(int rank, int resultCount) {

        PieView pieViewPosition = (PieView) findViewById(R.id.scoreViewPosition);

        int color;
        // Ranks below 10 use percentage_a and ranks 10 to 49 use percentage_b; every other value
        // uses percentage_c.
        if(rank < 10){
            color = getResources().getColor(R.color.percentage_a);
        }
        else if(rank < 50 && rank >= 10){
            color = getResources().getColor(R.color.percentage_b);
        }
        else{
            color = getResources().getColor(R.color.percentage_c);
        }

        pieViewPosition.setMainBackgroundColor(color);
        pieViewPosition.setPercentageBackgroundColor(getResources().getColor(R.color.percentage_background));
        pieViewPosition.setPercentage(rank);
        pieViewPosition.setMaxPercentage(resultCount);
        pieViewPosition.setInnerTextVisibility(View.VISIBLE);
        pieViewPosition.setInnerText(rank+"\nRank");
        pieViewPosition.setPercentageTextSize(20f);

        PieAngleAnimation pieAnimation = new PieAngleAnimation(pieViewPosition);
        pieAnimation.setDuration(500);
        pieViewPosition.startAnimation(pieAnimation);
    }

    /**
     * Shows the user's rank among the listed results, or hides the rank pie while the user has
     * no result in the list.
     */
    void updateRankView(int rank, int count) {
        // Rank 0 or any negative value hides the pie, so no rank is drawn until the user's result
        // is found.
        View rankView = findViewById(R.id.scoreViewPosition);
        if (rank > 0) {
            rankView.setVisibility(View.VISIBLE);
            setupRankView(rank, count);
        } else {
            rankView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the overall pie only for a percentage above zero, coloured by band: 62.5 falls in the
     * 50 to 75 band and uses percentage_b. It then adds one pie per subject whose score is above
     * zero.
     */
    private void setupScoreView(QuizResult result) {
        PieView pieViewMain = (PieView) findViewById(R.id.scoreViewMain);

        LinearLayout container = (LinearLayout)findViewById(R.id.container_subject_score);
        PieAngleAnimation pieAnimation;

        if(result.getPercentage() > 0){
            pieViewMain.setVisibility(View.VISIBLE);
            pieViewMain.setMainBackgroundColor(getResources().getColor(R.color.percentage_background));

            // Below 50 uses percentage_c and 50 up to 75 uses percentage_b; all other values use
            // percentage_a.
            if(result.getPercentage() < 50){
                pieViewMain.setPercentageBackgroundColor(getResources().getColor(R.color.percentage_c));
            }
            else if(result.getPercentage() >= 50 && result.getPercentage() < 75){
                pieViewMain.setPercentageBackgroundColor(getResources().getColor(R.color.percentage_b));
            }
            else{
                pieViewMain.setPercentageBackgroundColor(getResources().getColor(R.color.percentage_a));
            }

            pieViewMain.setPercentage((float) result.getPercentage());

            pieAnimation = new PieAngleAnimation(pieViewMain);
            pieAnimation.setDuration(2000);
            pieViewMain.startAnimation(pieAnimation);
        }
        else{
            pieViewMain.setVisibility(View.GONE);
        }

        // The container is hidden only when there are no details at all. When every subject scored
        // 0, it stays visible but empty.
        if(result.getResultDetails() != null && result.getResultDetails().size()>0){

            for(int i=0; i < result.getResultDetails().size(); i++){
                Log.i(tag, "setupMainScore: " + i);
                ResultDetails details = result.getResultDetails().get(i);
                if(details.getScore() > 0){
                    Log.i(tag, "setupMainScore: " + details.getScore());
                    container.addView(createSubjectPie(details.getScore(), details.getSubject()));
                }
            }

        }
        else{
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the key directly as the database path. Example keys are "Weekly-123" for a quiz and
     * "Physics 4" for a paper.
     */
    private void subscribeToRank(String key) {

        databaseReference = FirebaseDatabase.getInstance()
                .getReference(key);

        // keepSynced keeps a local copy of this path up to date, so the rank data is held even
        // without active reads.
        databaseReference.keepSynced(true);

        // The listener is kept in a field so onDestroy can remove this exact instance.
        childListener = new QuizResultChildListener(this);
        databaseReference.addChildEventListener(childListener);
    }

    private void captureScreen(){
        View screenLayout = findViewById(R.id.rootLayout);
        // Enabling the drawing cache makes getDrawingCache return a bitmap of the current layout,
        // which is handed to the task.
        screenLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = screenLayout.getDrawingCache();

        new ShareScreenshotTask().execute(bitmap);
    }

    /**
     * Writes the bitmap to the public Pictures directory in the background, then opens a share
     * chooser on the main thread. When the write fails, nothing is shared and no message is shown.
     */
    class ShareScreenshotTask extends AsyncTask<Bitmap, Void, Boolean>{

        @Override
        protected Boolean doInBackground(Bitmap... bitmaps) {

            Bitmap bitmap = bitmaps[0];
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // JPEG at quality 40 keeps the shared file small at the cost of image detail.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bytes);

            // The millisecond timestamp gives each capture its own file name, so repeated shares
            // do not overwrite one another.
            String imageName = "Exam_Kida_"+System.currentTimeMillis()+".jpg";
            File filePath = new File(Environment.getExternalStoragePublicDirectory
                    (Environment.DIRECTORY_PICTURES)+"/"+imageName);
            imagePath = filePath.getAbsolutePath();

            Log.i(tag, "doInBackground: "+imagePath);

            try {
                filePath.createNewFile();
                // try-with-resources closes the stream even when the write throws.
                try (FileOutputStream fo = new FileOutputStream(filePath)) {
                    fo.write(bytes.toByteArray());
                }
                return true;
            }
            catch (Exception e) {
                e.printStackTrace();
                // Any failure, including a missing directory or storage error, is reported only as
                // false.
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {

            if(result){
                // The authority must match a FileProvider declared for this app, and its paths
                // must cover the Pictures directory, or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(QuizResultActivity.this,
                        getPackageName() + ".fileprovider", new File(imagePath));

                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                // Grants the receiving app read access to the content URI, since it cannot open
                // the file path itself.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.setType("image/jpeg");
                startActivity(Intent.createChooser(share, "Share"));
            }
        }
    }

    /**
     * Builds a 90 by 90 pixel pie for one subject, labelled with the first three characters of its
     * name, or the whole name when it is shorter.
     */
    public PieView createSubjectPie(float score, String subjectName) {

        // Built with the application context; the size and margins are raw pixels, not dp.
        PieView pieView = new PieView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(90, 90);
        layoutParams.setMargins(10, 0,10,0);

        pieView.setPercentage(score);
        pieView.setLayoutParams(layoutParams);
        pieView.setPercentageTextSize(12);
        pieView.setPieInnerPadding(10);
        // "Physics" is labelled "Phy" and "GK" stays "GK"; an empty name gives an empty label.
        pieView.setInnerText(subjectName.substring(0, Math.min(3, subjectName.length())));
        pieView.setInnerTextVisibility(View.VISIBLE);
        pieView.setMainBackgroundColor(getResources().getColor(R.color.percentage_background));

        // A score of 0 leaves the pie with no band colour and no animation. setupScoreView never
        // passes such a score.
        if(score > 0){
            pieView.setVisibility(View.VISIBLE);

            if(score < 50){
                pieView.setPercentageBackgroundColor(getResources().getColor(R.color.percentage_c));
            }
            else if(score >= 50 && score < 75){
                pieView.setPercentageBackgroundColor(getResources().getColor(R.color.percentage_b));
            }
            else{
                pieView.setPercentageBackgroundColor(getResources().getColor(R.color.percentage_a));
            }


            PieAngleAnimation pieAnimation = new PieAngleAnimation(pieView);
            pieAnimation.setDuration(2000);
            pieView.startAnimation(pieAnimation);
        }

        return pieView;
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    public void showErrorDialog(String message){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);

        // The dialog's only button is "Setting"; dismissing it any other way does nothing more.
        builder.setPositiveButton("Setting", new ErrorDialogClickListener(this));

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_result);
        context = getApplicationContext();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        AppPreferences.getAppSettings(context);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);
        AdRequest.Builder adRequest = new AdRequest.Builder();
        adRequest.addTestDevice("DF6AC1BF00062C65335CB8A0C0293B37");
        mAdView.loadAd(adRequest.build());

        // Decides later whether this result is pushed to the database or only shown.
        isSubmitResult = getIntent().getBooleanExtra("is_submit_result", false);

        adapter = new ResultListAdapter(this, this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if(getIntent() != null){

            // A quiz extra takes precedence. Only without one is paper_id checked, and it must be
            // above 0. With neither, there is no cursor, no subscription and no score view.
            DailyQuiz quiz = getIntent().getParcelableExtra("daily_quiz");

            elapsedTime = getIntent().getDoubleExtra("elapsed_time", 0);
            Cursor cursor = null;

            if(quiz != null){

                String keyName = quiz.getQuizName()+"-"+quiz.getTimeSt();

                getSupportActionBar().setTitle(keyName);
                getSupportActionBar().setSubtitle("My Exam Kida Rank");

                // Subscribed before the push below, so the child listener also receives the result
                // this screen submits.
                subscribeToRank(keyName);

                QuizQuestionDao reader = new QuizQuestionDao(getApplicationContext());
                cursor = reader.getQuizResult(quiz.getId());
            }
            else if(getIntent().getIntExtra("paper_id", 0) > 0) {

                paperId = getIntent().getIntExtra("paper_id", 0);
                subjectName = getIntent().getStringExtra("subject_name");

                getSupportActionBar().setTitle(subjectName + " Result");
                getSupportActionBar().setSubtitle("My Exam Kida Rank");

                subscribeToRank(subjectName + " " + paperId);
                Log.i(tag, "onCreate: " + (subjectName+" "+paperId));

                PaperQuestionDao paperQuestionDao = new PaperQuestionDao(getApplicationContext());
                cursor = paperQuestionDao.queryResultsByPaperId(paperId);

            }

            ResultDetails details;
            float correctResponse = 0, totalQuestion = 0;

            // Sums every row into overall totals and scores each subject alone. Rows (10 total, 7
            // correct) and (5, 5) give subject scores 70 and 100, overall 12 of 15, which is 80
            // percent.
            if(cursor != null && cursor.getCount() > 0){

                ArrayList<ResultDetails> resultList = new ArrayList<>();

                while (cursor.moveToNext()){

                    Log.i(tag, "onCreate: cursor count " + cursor.getCount());

                    float count = cursor.getFloat(cursor.getColumnIndex("totalCount"));
                    totalQuestion += count;
                    float correct = cursor.getFloat(cursor.getColumnIndex("correctCount"));
                    correctResponse += correct;

                    String subject = cursor.getString(cursor.getColumnIndex("sub_name"));

                    details = new ResultDetails();
                    details.setCorrect((int)correct);
                    details.setTotal((int) count);
                    // Float division, so a row with a total of 0 gives NaN or Infinity instead of
                    // throwing.
                    details.setScore((correct/count) * 100);
                    details.setSubject(subject);
                    resultList.add(details);
                }

                quizResult = buildResult(resultList, totalQuestion, correctResponse);
                Log.i(tag, "onCreate: mIsSubmitResult " + isSubmitResult);

                if(isSubmitResult){
                    if(databaseReference != null && quizResult != null){
                        // push() adds the result under a new generated child key, so repeated
                        // submissions do not overwrite earlier ones.
                        databaseReference.push().setValue(quizResult);
                    }
                }

                setupScoreView(quizResult);
            }
            // Closed on every path that produced a cursor, including an empty one.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (databaseReference != null) {
            // Removes the listener while the reference is still held; a null reference means
            // nothing was subscribed.
            databaseReference.removeEventListener(childListener);
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.result_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Share and home are handled here and return false; every other item goes to the
        // superclass.
        switch (id){
            case R.id.action_share:
                shareResult();
                return false;
            case android.R.id.home:
                onBackPressed();
                return false;

        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode){
            // 10 is the request code that shareResult passes to requestPermissions.
            case 10:

                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    captureScreen();
                }
                else {

                    // After a denial, a false rationale flag means the system will not ask again,
                    // so the dialog points the user to settings instead.
                    boolean showReason = ActivityCompat.shouldShowRequestPermissionRationale(this,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    if(!showReason){
                        showErrorDialog("We required External storage permission " +
                                "to store capture screen. Enable storage permission from settings.");
                    }
                }
                break;
        }
    }

    /**
     * Captures and shares at once when storage permission is held. Otherwise it shows an
     * explanation dialog if the system advises a rationale, or requests the permission directly.
     * The grant then arrives in onRequestPermissionsResult, which captures the screen.
     */
    public void shareResult() {

        boolean isPermissionGranted = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        if(isPermissionGranted){
            captureScreen();
        }
        else{
            Log.i(tag, "shareResult: 2");
            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if(showRationale){
                Log.i(tag, "shareResult: 3");
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("To capture screen image grant us storage permission.");

                // The "Allow" listener receives this activity; there is no negative button, so
                // dismissing the dialog simply cancels the share.
                builder.setPositiveButton("Allow", new ShareResultPermissionListener(this));
                AlertDialog dialog = builder.create();
                dialog.show();
            }
            else{
                Log.i(tag, "shareResult: 5");
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
            }
        }
    }

}
