/*
 * Lets the user pick subjects for the daily quiz: rows from SubjectDao fill a SubjectAdapter,
 * checkbox taps update each subject's checked flag in memory, and the save button's
 * SubjectSelectConfirmListener handles the choice. A local broadcast with action
 * "qbsubjectservice" reports a subject service's state: status 0 shows loading, while 1 and 2 show
 * the list and reload it from the store. The receiver is registered in onCreate and unregistered
 * in onDestroy.
 */
package com.torrevo.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.SubjectAdapter;
import app.listener.ItemClickListener;
import app.store.SubjectDao;
import com.torrevo.R;
import com.torrevo.model.QbSubject.QbSubject;
import com.torrevo.widget.WidgetCustomRecyclerView;

public class DailyQuizSubjectPreference extends AppCompatActivity implements ItemClickListener {

    //Beginning the Log tag
    static final String TAG = DailyQuizSubjectPreference.class.getSimpleName();
    //Instance of the custom recycler view
    WidgetCustomRecyclerView recyclerView;
    //Instance of the Subject Adapter
    SubjectAdapter subjectAdapter;
    //Subject Status Receiver
    private SubjectServiceStatusReceiver statusReceiver;
    //Instance of the save button
    Button saveButton;
    //Instance of the context
    Context context;

    /**
     * The method to load the list of subject in the recycler view
     */
    private void loadSubjects() {

        // Creating a cursor
        SubjectDao subjectDao = new SubjectDao(context);
        Cursor cursor = subjectDao.getPreferenceSubjects(false);


        // A null or empty cursor shows the retry view instead of the list. The adapter is cleared
        // first, so each call shows the stored rows once.
        subjectAdapter.clear();
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {

                QbSubject subject = new QbSubject();

                subject.setSubjectId(cursor.getInt(cursor.getColumnIndex(BaseColumns._ID)));
                subject.setSubject(cursor.getString(cursor.getColumnIndex("Subject")));
                subject.setTimeSt(cursor.getString(cursor.getColumnIndex("TimeDate")));
                subject.setIsNew(cursor.getInt(cursor.getColumnIndex("New")));
                // Checked state is stored as an int, 1 for checked and 0 for not, the same
                // encoding onItemClick writes.
                subject.setIsChecked(cursor.getInt(cursor.getColumnIndex("IsChecked")));

                subjectAdapter.addSubject(subject);

            }
        } else {
            recyclerView.showRetry();
        }
        // Closed on both paths, including an empty cursor.
        if (cursor != null) {
            cursor.close();
        }

    }

    //The method to register the service status receiver
    private void registerStatusReceiver() {

        // The action must match the one the service broadcasts, or no status arrives.
        IntentFilter statusFilter = new IntentFilter("qbsubjectservice");
        statusFilter.addCategory(Intent.CATEGORY_DEFAULT);

        statusReceiver = new SubjectServiceStatusReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver, statusFilter);
    }

    // Receiver for the status of the service
    public class SubjectServiceStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A missing extra defaults to 2, so it is handled as completion.
            switch (intent.getIntExtra("service_status", 2)) {
                case 0:
                    Log.i(TAG, "onReceive: started");
                    recyclerView.showLoading();
                    break;

                // A failure still shows the list and reloads it, so stored rows appear; with none,
                // loadSubjects switches to the retry view.
                case 1:
                    Log.d(TAG, "onReceive() returned: " + "failed");
                    recyclerView.showContent();
                    loadSubjects();
                    break;

                case 2:
                    Log.i(TAG, "onReceive: complected");
                    recyclerView.showContent();
                    loadSubjects();
                    break;
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {

        int checkedValue;

        // Assumes the clicked view is the CheckBox; checked maps to 1 and unchecked to 0, changing
        // only the in-memory subject.
        CheckBox checkBox = (CheckBox) view;

        if (checkBox.isChecked()) {
            checkedValue = 1;
            subjectAdapter.getSubject(position).setIsChecked(checkedValue);
        } else {
            checkedValue = 0;
            subjectAdapter.getSubject(position).setIsChecked(checkedValue);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_quiz_sub_pref);
        context = getApplicationContext();

        //------setting the action bar--------

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setSubtitle("Daily Quiz Preference");

        //Instance the service status receiver
        registerStatusReceiver();

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        subjectAdapter = new SubjectAdapter(this, this);
        recyclerView.setAdapter(subjectAdapter);
        // The retry view's button is handled by SubjectRetryListener.
        recyclerView.setOnRetryClickListener(new SubjectRetryListener(this));
        //Instancing the save button
        saveButton = findViewById(R.id.btnSave);
        saveButton.setOnClickListener(new SubjectSelectConfirmListener(this));
        // First load reads only the local store; an empty store shows the retry view straight
        // away.
        loadSubjects();

    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate through the same LocalBroadcastManager.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return false;
        }

        return super.onOptionsItemSelected(item);
    }
}
