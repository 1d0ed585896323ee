/*
 * Lists question subjects from the local store, either all of them or only favourites depending on
 * an intent extra, and opens a question screen when a tapped subject has questions. On start it
 * either asks ServiceQSubject to fetch subjects, when online with none stored, or reads the stored
 * ones at once. It may also start ServiceQBank to fetch questions. A local broadcast receiver
 * tracks the subject service's status to show or hide the progress view and reload the list, and
 * it shows question-count messages. A second receiver and a snackbar reflect connectivity; both
 * receivers are registered in onCreate and released in onDestroy.
 */
package com.torrevo.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.SubjectListAdapter;
import app.listener.ItemClickListener;
import app.core.prefs.AppPreferences;
import app.store.QuestionBankDao;
import app.store.SubjectDao;
import com.torrevo.R;
import com.torrevo.Service.ServiceQBank;
import com.torrevo.Service.ServiceQSubject;
import com.torrevo.common.NetworkUtil;
import com.torrevo.model.QSubjectModel;
import com.torrevo.widget.WidgetCustomRecyclerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

public class QuestionSubjectActivity extends AppCompatActivity implements ItemClickListener {

    private final static String logTag = QuestionSubjectActivity.class.getSimpleName();
    /**
     * Shown while the subject service runs and no questions are stored yet; hidden when the
     * service completes or fails.
     */
    LinearLayout progressContainer;
    BroadcastReceiver networkReceiver;
    /**
     * Application context, used for the DAOs, preferences and network checks so they do not hold
     * the activity.
     */
    Context context;
    /**
     * Built once on first use by updateConnectionSnackbar and then only shown or dismissed.
     */
    Snackbar snackbar;
    TextView fetchMessageView;
    private IntentFilter connectivityFilter;
    private WidgetCustomRecyclerView recyclerView;
    /**
     * questionsStored becomes true once local questions exist; from then on the progress view stays
     * hidden when the subject service reports it has started.
     */
    private boolean onlyFavourite, questionsStored = false;
    /**
     * Filled by loadSubjects; onItemClick reads subjects from it by row position, so positions
     * must match the rows shown.
     */
    SubjectListAdapter adapter;
    /**
     * Kept so onDestroy can unregister the same instance from LocalBroadcastManager.
     */
    private ServiceStatusReceiver subjectReceiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subejct);
        context = getApplicationContext();

        // Registered before either service is started further down, so no status broadcast they
        // send can arrive before a receiver exists.
        registerSubjectReceiver();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        AppPreferences.getAppSettings(context);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);
        AdRequest.Builder adRequest = new AdRequest.Builder();
        adRequest.addTestDevice("DF6AC1BF00062C65335CB8A0C0293B37");
        mAdView.loadAd(adRequest.build());

        if(getIntent()!= null){
            // Defaults to false, so a missing extra shows all subjects.
            onlyFavourite = getIntent().getBooleanExtra("isonlyfavourite",false);
        }

        if(onlyFavourite){

            getSupportActionBar().setTitle("Subjects");
            getSupportActionBar().setSubtitle("My Favourite Questions");
        }
        else{
            getSupportActionBar().setTitle("Subjects");
            getSupportActionBar().setSubtitle("All Questions");
        }

        fetchMessageView = (TextView) findViewById(R.id.txtFetchMessage);
        progressContainer = (LinearLayout)findViewById(R.id.progressContainer);
        progressContainer.setVisibility(View.GONE);
        recyclerView = (WidgetCustomRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setRetryButtonText("Fetch Question");
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new SubjectListAdapter(this, this);
        recyclerView.setAdapter(adapter);

        recyclerView.setOnRetryClickListener(new QuestionSubjectRefreshListener(this));

        SubjectDao subjectDao = new SubjectDao(context);

        // Only a device that is online and has no stored subjects triggers the fetch. Offline with
        // zero subjects falls to loadSubjects, which then shows the retry view. With stored
        // subjects the list loads locally even when online.
        if(NetworkUtil.isNetworkAvailable(context) && subjectDao.countSubjects() <= 0){
            startService(new Intent(this, ServiceQSubject.class));
        }
        else{
            loadSubjects();
        }

        QuestionBankDao reader = new QuestionBankDao(context);

        long questionCount = reader.countQuestions(false);

        // With stored questions, the question service starts only when the auto-fetch setting is
        // off. With none stored it is always attempted, and startQuestionBankService still skips
        // it when offline.
        if(questionCount > 0){
            // Once set, a later "started" status from the subject service no longer shows the
            // progress view.
            questionsStored = true;

            if(!AppPreferences.getAppSettings(context).isAutoFetchQuestion()){
                startQuestionBankService();
            }
        }
        else{
            startQuestionBankService();
        }

        // Listens for the app's own "com.internet.connectivity" action rather than a system
        // action. The initial snackbar state comes from the direct check right after.
        networkReceiver = new ConnectivityReceiver(this);
        connectivityFilter = new IntentFilter();
        connectivityFilter.addAction("com.internet.connectivity");
        registerReceiver(networkReceiver, connectivityFilter);
        updateConnectionSnackbar(NetworkUtil.isNetworkAvailable(context));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call at the end of onCreate, and the local one with
        // registerSubjectReceiver at its start.
        unregisterReceiver(networkReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(subjectReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            // Returns false for the home button, so the event is not reported as consumed here and
            // the superclass is not asked.
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(View view, int position) {

        // Both branches look the subject up by adapter position and open a screen only when the
        // count for that subject is above zero; otherwise a toast explains why nothing opened.
        Intent intent;
        if(onlyFavourite){

            QuestionBankDao questionBankDao = new QuestionBankDao(context);

            // The favourite branch passes true as the second argument to countBySubject, whereas
            // the all-questions branch passes false.
            if(questionBankDao.countBySubject(adapter.getSubject(position).get_id(), true, false) > 0){
                // Favourites skip the start-option screen and go straight to QuestionNewActivity
                // with a fixed start option of 4.
                intent = new Intent(this, QuestionNewActivity.class);
                intent.putExtra("subject_id", adapter.getSubject(position).get_id());
                intent.putExtra("selected_start_option", 4);
                intent.putExtra("subject_name", adapter.getSubject(position).getSubject());
                startActivity(intent);
            }
            else{
                Toast.makeText(this, "No favourite question available",
                        Toast.LENGTH_SHORT).show();
            }
        }
        else{

            QuestionBankDao questionBankDao = new QuestionBankDao(context);

            if(questionBankDao.countBySubject(adapter.getSubject(position).get_id(), false, false) > 0){
                intent = new Intent(this, QuestionStartOptionActivity.class);
                intent.putExtra("subject_id", adapter.getSubject(position).get_id());
                intent.putExtra("subject_name", adapter.getSubject(position).getSubject());
                startActivity(intent);
            }
            else{
                Toast.makeText(this, "No question available",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on resume because connectivity may have changed while the activity was in the
        // background.
        updateConnectionSnackbar(NetworkUtil.isNetworkAvailable(context));
    }

    /**
     * Shows an indefinite snackbar while offline, with an action that opens wireless settings, and
     * dismisses it when online. The snackbar is created lazily on the first call, so it is built
     * only once.
     */
    void updateConnectionSnackbar(boolean isOnline) {

        if(snackbar == null){

            snackbar = Snackbar.make(
                    findViewById(R.id.coordinatorLayout),
                    "No internet connection.",
                    Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("Setting", new WirelessSettingsListener(this));
            snackbar.setActionTextColor( Color.RED);
            View snackBarView = snackbar.getView();
            // Uses the Material library's own snackbar_text id to reach the message view and
            // recolour it.
            TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
        }

        if(!isOnline){
            snackbar.show();
        }
        else{
            snackbar.dismiss();
        }
    }

    /**
     * Reads subjects, all or favourites only, into model objects using the columns _id, Subject,
     * New and Old. The adapter is cleared only when rows exist: on a null or empty cursor the old
     * rows stay and the retry view is shown. The cursor is closed on both paths.
     */
    private void loadSubjects() {

        SubjectDao subjectDao = new SubjectDao(context);
        Cursor cursor = subjectDao.getSubjectList(onlyFavourite);

        if(cursor != null && cursor.getCount() > 0){
            Log.i(logTag, "getSubjects: Count " + cursor.getCount());
            // Clearing first keeps a reload after a service broadcast from adding duplicates of
            // rows already listed.
            adapter.clear();
            while (cursor.moveToNext()){

                QSubjectModel model = new QSubjectModel();
                model.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                model.setSubject(cursor.getString(cursor.getColumnIndex("Subject")));

                model.setNew(cursor.getInt(cursor.getColumnIndex("New")));
                model.setOld(cursor.getInt(cursor.getColumnIndex("Old")));

                adapter.addSubject(model);
                Log.i(logTag, "getSubjects: " + model.getSubject());
            }
        }
        else{
            recyclerView.showRetry();
        }
        if (cursor != null) cursor.close();
    }

    private void registerSubjectReceiver() {
        // Both actions are received by one receiver, which tells them apart by the action string.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("qbsubjectservice");
        intentFilter.addAction("broadcast_question_count");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        subjectReceiver = new ServiceStatusReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(subjectReceiver, intentFilter);
    }

    /**
     * Does nothing when offline; no retry is scheduled here.
     */
    private void startQuestionBankService() {
        if (NetworkUtil.isNetworkAvailable(context)) {
            startService(new Intent(this, ServiceQBank.class));
        }
    }

    /**
     * Handles the subject service's status and question-count messages on the main thread. Only
     * the "completed" and "failed" statuses reload the list.
     */
    public class ServiceStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent.getAction() == "qbsubjectservice"){
                // 0 = started, 1 = failed, 2 = completed
                int status = intent.getIntExtra("service_status", 2);
                switch (status) {
                    case 0: {
                        Log.d(logTag, "onReceive() returned: " + "started");
                        if(!questionsStored){
                            progressContainer.setVisibility(View.VISIBLE);
                        }
                        // Returns here so a "started" status does not reload subjects that have
                        // not been fetched yet.
                        return;
                    }

                    case 2: {
                        Log.i(logTag, "onReceive: returned Completed");
                        progressContainer.setVisibility(View.GONE);
                        break;
                    }

                    case 1: {
                        progressContainer.setVisibility(View.GONE);
                        Log.d(logTag, "onReceive() returned: " + "failed");
                        Toast.makeText(QuestionSubjectActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    default:
                        // Any status other than 0, 1 or 2 is ignored without a reload.
                        return;
                }
                // Reached only after status 1 or 2. After a failure this shows whatever is stored,
                // or the retry view when nothing is.
                loadSubjects();
            }
            else if(intent.getAction() == "broadcast_question_count"){
                String message = intent.getStringExtra("question_count_message");
                // A missing message extra yields null, which the TextView shows as empty text.
                fetchMessageView.setText(message);
            }
        }
    }
}
