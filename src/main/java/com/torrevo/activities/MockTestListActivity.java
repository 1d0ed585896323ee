/*
 * Lists mock tests from the local store and keeps that list in step with ServiceMockTest. onCreate
 * registers a local broadcast receiver before starting the fetch, so the service's status
 * broadcasts can reach it, and then shows the rows already stored. Each status broadcast switches
 * the list between loading and content and reloads rows from MockTestDao, so the list is always
 * filled from the database. Tapping a row opens PaperListActivity with that test's product id, and
 * the receiver is unregistered in onDestroy.
 */
package com.torrevo.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.MockTestAdapter;
import app.listener.ItemClickListener;
import app.core.prefs.AppPreferences;
import app.store.MockTestDao;

import com.torrevo.R;
import com.torrevo.Service.ServiceMockTest;
import com.torrevo.application.BaseApplication;
import com.torrevo.common.NetworkUtil;
import com.torrevo.model.MockTest.Mocktest;
import com.torrevo.widget.WidgetCustomRecyclerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MockTestListActivity extends AppCompatActivity implements ItemClickListener {

    private static final String TAG = MockTestListActivity.class.getSimpleName();
    BaseApplication application;
    MockTestAdapter mockTestAdapter;
    private Context context;
    private WidgetCustomRecyclerView recyclerView;
    /**
     * Set in registerServiceReceiver and cleared in onDestroy; the null check there makes
     * unregistering happen at most once.
     */
    private ServiceStatusReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_test_list);
        context = getApplicationContext();
        registerServiceReceiver();
        // Relies on the theme supplying an action bar, since this activity installs no toolbar of
        // its own.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.app_name);
        getSupportActionBar().setSubtitle(R.string.app_subheading);

        AppPreferences.getAppSettings(context);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        //for test device
        adRequestBuilder.addTestDevice("DF6AC1BF00062C65335CB8A0C0293B37");

        mAdView.loadAd(adRequestBuilder.build());

        recyclerView = (WidgetCustomRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mockTestAdapter = new MockTestAdapter(this, this);
        recyclerView.setAdapter(mockTestAdapter);
        // fetchMockTests only starts the service. loadMockTests then fills the list at once from
        // rows stored earlier, and the receiver reloads the list when the service reports back.
        fetchMockTests();
        loadMockTests();
    }

    private void loadMockTests() {
        MockTestDao dao = new MockTestDao(context);
        Cursor cursor = dao.queryAll();
        // A null or empty cursor shows the retry view and leaves the adapter's current items in
        // place. clear() runs only when rows exist, so an empty reload does not blank a list
        // already shown.
        if (cursor != null && cursor.getCount() > 0) {
            mockTestAdapter.clear();
            // Each row becomes one Mocktest. Columns are looked up by name, and the _id column
            // fills productId.
            while (cursor.moveToNext()) {
                Mocktest mocktest = new Mocktest();
                mocktest.setProductId(cursor.getInt(cursor.getColumnIndex("_id")));
                mocktest.setProductName(cursor.getString(cursor.getColumnIndex("ProductName")));
                mocktest.setDescription1(cursor.getString(cursor.getColumnIndex("Description1")));
                mocktest.setDescription2(cursor.getString(cursor.getColumnIndex("Description2")));
                mocktest.setDescription3(cursor.getString(cursor.getColumnIndex("Description3")));
                mocktest.setPrice(cursor.getInt(cursor.getColumnIndex("Price")));
                mocktest.setIsNeedRegistration(cursor.getInt(cursor.getColumnIndex("IsNeedRegistration")));
                mocktest.setIsPaid(cursor.getInt(cursor.getColumnIndex("IsPaid")));
                mocktest.setIsNew(cursor.getInt(cursor.getColumnIndex("IsNew")));
                mocktest.setTimeSt(cursor.getString(cursor.getColumnIndex("TimeSt")));

                mockTestAdapter.addTest(mocktest);

            }
        } else {
            recyclerView.showRetry();
        }
        // Closed on both branches once reading is finished.
        if (cursor != null) cursor.close();
        // The retry listener is set again on every load.
        recyclerView.setOnRetryClickListener(new MockTestRetryListener(this));
    }

    private void registerServiceReceiver() {
        // Receives local broadcasts carrying the "mock_test_service" action.
        IntentFilter filterStatus = new IntentFilter("mock_test_service");
        filterStatus.addCategory(Intent.CATEGORY_DEFAULT);
        receiver = new ServiceStatusReceiver();
        LocalBroadcastManager.getInstance(MockTestListActivity.this).registerReceiver(receiver, filterStatus);
    }

    final void fetchMockTests() {
        // When offline, the service is not started and only a toast appears, so no status
        // broadcast arrives and the list stays as loadMockTests left it.
        if (NetworkUtil.isNetworkAvailable(context)) {
            startService(new Intent(this, ServiceMockTest.class));
        } else {
            Toast.makeText(context, "No internet connection.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent newIntent = new Intent(this, PaperListActivity.class);
        // position indexes the adapter, which holds tests in the order loadMockTests added them.
        newIntent.putExtra("key_mock_test_id", mockTestAdapter.getTest(position).getProductId());
        startActivity(newIntent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // The up arrow arrives as android.R.id.home and is handled as a back press.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Unregisters only if registration happened, then clears the field.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(MockTestListActivity.this).unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    /**
     * Non-static so that it can reach the enclosing activity's recycler view and reload method;
     * LocalBroadcastManager delivers to it on the main thread.
     */
    public class ServiceStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // retrieve data out of the intent.
            int status = intent.getIntExtra("service_status", 2);
            // A missing extra defaults to 2 and is treated like success. 0 shows loading; 1 shows
            // content, reloads stored rows and asks the user to retry; 2 shows content and
            // reloads; any other value is ignored.
            switch (status) {
                case 0:
                    Log.d(TAG, "onReceive() returned: started");
                    recyclerView.showLoading();
                    break;
                case 1:
                    Log.d(TAG, "onReceive() returned: failed");
                    recyclerView.showContent();
                    loadMockTests();
                    Toast.makeText(MockTestListActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    recyclerView.showContent();
                    loadMockTests();
                    break;
            }
        }
    }
}
