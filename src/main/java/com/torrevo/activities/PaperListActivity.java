package com.torrevo.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.PaperListAdapter;
import app.listener.ItemClickListener;
import app.network.ApiClient;
import app.core.prefs.AppPreferences;
import app.store.PaperListDao;
import app.store.PaperQuestionDao;
import com.torrevo.R;
import com.torrevo.model.PaperList.Paper;
import com.torrevo.widget.WidgetCustomRecyclerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

// This activity lists the papers of a mock test for the Question Paper section

public class PaperListActivity extends AppCompatActivity implements ItemClickListener {
    // tag for logs
    static final String logTag = MockTestListActivity.class.getSimpleName();

    private WidgetCustomRecyclerView recyclerView;
    PaperListAdapter adapter;
    private ServiceStatusReceiver serviceReceiver;

    Context context;
    private int mockTestId;
    Handler handler = new Handler();

    // load papers
    private void loadPapers(int productId) {
        // Loading the papers of the mock test from database

        Cursor cursor = new PaperListDao(context).queryByProductId(productId);

        // clear adapter to take in new entry of dataset from database
        adapter.clear();

        // A null or empty cursor shows the retry view over the list that was just cleared, so the
        // list stays empty until a reload finds rows.
        if (cursor != null && cursor.getCount() > 0) {
            // populate adapter by traversal each row of data retrieved from database
            while (cursor.moveToNext()) {
                // Each row becomes a new Paper, in cursor order, which is the order the adapter
                // shows.
                Paper paper = new Paper();
                // set the fields of the paper from the database row
                paper.setPaperId(cursor.getInt(cursor.getColumnIndex("_id")));
                paper.setProductId(cursor.getInt(cursor.getColumnIndex("ProductId")));
                paper.setPaperName(cursor.getString(cursor.getColumnIndex("PaperName")));
                paper.setIsDownloaded(cursor.getInt(cursor.getColumnIndex("IsDownloaded")));
                paper.setTimeSt(cursor.getString(cursor.getColumnIndex("TimeSt")));
                // compute the score of the paper from its stored results
                Cursor c = new PaperQuestionDao(getApplicationContext()).queryResultsByPaperId(paper.getPaperId());
                if (c != null) {
                    try {
                        if (c.getCount() > 0) {
                            // Floats keep the ratio from being cut down by integer division.
                            float correctCount = 0;
                            float totalCount = 0;
                            while (c.moveToNext()) {
                                Log.i(logTag, "onCreate: cursor count " + c.getCount());
                                // Totals are summed over all result rows for this paper, so 30
                                // correct of 40 total gives a score of 75.0.
                                totalCount += c.getFloat(c.getColumnIndex("totalCount"));
                                correctCount += c.getFloat(c.getColumnIndex("correctCount"));
                            }
                            // Float division by a zero total yields NaN or infinity, not an
                            // exception. With no result rows, setScore is never called.
                            paper.setScore((correctCount / totalCount) * 100);
                        }
                    } catch (Exception e) {
                        // A failure while reading results is only printed, and the paper is still
                        // added to the list.
                        e.printStackTrace();
                    }
                    c.close();
                }
                // add the paper to adapter
                adapter.addPaper(paper);
            }
        } else {
            // no papers stored yet, let the user retry
            recyclerView.showRetry();
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    private void openPaper(int position) {
        // when user click on the card, navigate to question paper with retrieved question paper id and name
        Intent intent = new Intent(this, QuestionPaperActivity.class);
        intent.putExtra("paper_id", adapter.getPaper(position).getPaperId());
        intent.putExtra("paper_name", adapter.getPaper(position).getPaperName());
        startActivity(intent);
    }

    private void registerReceiver() {
        // Only broadcasts with the "paper_list" action reach the receiver.
        IntentFilter statusIntentFilter = new IntentFilter("paper_list");
        // filter the intent by their action name
        statusIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // create an object of broadcast receiver to check value of service by its broadcast
        serviceReceiver = new ServiceStatusReceiver();
        // register this broadcast in local manager
        LocalBroadcastManager.getInstance(this).registerReceiver(serviceReceiver, statusIntentFilter);
    }

    public class ServiceStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // receives the different status of broadcast signals to best inform user what is happening while it performs the syncing of data
            // 0: started, 1: failed, 2: finished
            switch (intent.getIntExtra("service_status", 2)) {
                // A missing "service_status" extra falls back to 2, so it is handled as finished
                // and the list is reloaded.
                case 0:
                    Log.d(logTag, "onReceive() returned: started");
                    recyclerView.showLoading();
                    break;
                // A failure only hides the loading state and keeps the list already shown.
                case 1:
                    Log.d(logTag, "onReceive() returned: failed");
                    recyclerView.showContent();
                    break;
                case 2:
                    recyclerView.showContent();
                    // This reads the mock test id from the intent again, with the same key and the
                    // same default of 0 as onCreate.
                    loadPapers(getIntent().getIntExtra("key_mock_test_id", 0));
                    break;
            }
        }
    }

    public void downloadPaper(int paperId,int position) {
        final ProgressDialog progressDialog = new ProgressDialog(this);

        progressDialog.setMessage("Downloading...");
        progressDialog.show();
        String exam = AppPreferences.getExam(getApplicationContext());
        String language = AppPreferences.getLanguage(getApplicationContext());
        // This uses the context set in onCreate. The row position goes to the callback along with
        // the dialog.
        ApiClient.getApiService(context).getPaperQuestions(paperId,exam,language)
                .enqueue(new PaperDownloadCallback(this,position,progressDialog));
    }

    @Override
    public void onItemClick(View v, int position) {
        // handles the action when user decided to go to next page

        if(v.getId() == R.id.rootLayout) {
            // users without an account are asked to log in first
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            // The login prompt appears only when a current user exists and has no email. With no
            // user at all, the click goes on to download or open.
            if (user != null && TextUtils.isEmpty((user.getEmail()) )) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this, R.style.AlertDialog);
                builder1.setMessage("Please login to continue.");
                builder1.setCancelable(true);

                builder1.setPositiveButton(
                        "Login",
                        new SignOutDialogListener(this));

                AlertDialog alert11 = builder1.create();
                alert11.show();
                // The return stops the click here, so the paper is neither downloaded nor opened.
                return;
            }

            // An IsDownloaded value of 0 means the paper is fetched first. Any other value opens
            // it directly.
            if(adapter.getPaper(position).getIsDownloaded()==0){
                downloadPaper(adapter.getPaper(position).getPaperId(), position);
            }else{
                openPaper(position);
            }

        }
        if(v.getId() == R.id.pieView){
            Intent intent = new Intent(this, QuizResultActivity.class);
            intent.putExtra("paper_id", adapter.getPaper(position).getPaperId());
            intent.putExtra("subject_name", adapter.getPaper(position).getPaperName());
            // A zero elapsed time and a false submit flag show the stored result without
            // submitting a new one.
            intent.putExtra("elapsed_time", 0);
            intent.putExtra("is_submit_result", false);
            startActivityForResult(intent, 95);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_list);

        // initialize the context of the activity
        context = this.getApplication();

        // This overwrites the value set above, so context holds the application context.
        context = getApplicationContext();

        // The receiver is registered here and removed in onDestroy, so broadcasts are handled even
        // while the activity is in the background.
        registerReceiver();

        // supports action bar with custom functions like displaying a custom title and icon
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.app_name);
        getSupportActionBar().setSubtitle(R.string.app_subheading);

        // instantiate the object attribute to AdView to take in content
        AdView adView = (AdView) findViewById(R.id.adView);
        // sets the ad visible to user
        adView.setVisibility( View.VISIBLE);

        // load an ad request registered for the test device
        adView.loadAd(new AdRequest.Builder().addTestDevice("DF8902002CE81125E7E0E0932B82DB2D").build());


        // Recycler View is a separate library for android to provide recyclerView.
        // It is a container for showing large datasets that can be scrolled very efficiently by maintaining a limited number of blocks
        // handles the recycling of views during scrolling
        recyclerView =  findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Adapter in recycle view is a mediator between recycler view and data source
        // It manages populating the data and formatting it for display inside recycler view
        adapter = new PaperListAdapter( this, this);
        recyclerView.setAdapter(adapter);

        recyclerView.setOnRetryClickListener(new PaperListRetryListener(this));

        if (getIntent() != null) {
            // When the extra is missing, the id stays 0.
            mockTestId = getIntent().getIntExtra("key_mock_test_id", 0);
        }
    }

    @Override
    public void onDestroy() {
        // The null check and reset make sure the receiver is unregistered only once.
        if(serviceReceiver!= null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(serviceReceiver);
            serviceReceiver= null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /*
    * Event Hooks App Lifecycle
    *
    * onResume() - triggers every time the user enters the page, this method will be the most likely place to load and initialise components of the page for display
    * */
    @Override
    protected void onResume() {

        // Papers are reloaded on every resume, so scores and download flags are reread whenever
        // the page becomes visible.
        super.onResume();

        // pass the mock test id taken from the intent to loadPapers() to populate the views
        loadPapers(mockTestId);
    }
}
