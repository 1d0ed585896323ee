/*
 * Hosts the article list screen: a toolbar, a banner ad and a two-page pager with tabs. The first
 * page is ArticleListFragment and the second is MostSavedFragment. The caller's intent extras pick
 * the list filter and the starting tab. A connectivity broadcast receiver lives from onCreate to
 * onDestroy, and onResume shows a toast whenever the device is offline.
 */
package com.torrevo.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.torrevo.R;
import com.torrevo.common.NetworkUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import app.adapter.TabPagerAdapter;
import app.dashboard.ArticleListFragment;
import app.dashboard.MostSavedFragment;
import app.core.prefs.AppPreferences;

public class ArticleListActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    /**
     * Created and registered in onCreate and unregistered in onDestroy, so it lives exactly as
     * long as the activity.
     */
    BroadcastReceiver receiver;

    private IntentFilter filter;

    private TabPagerAdapter adapter;
    Context context;
    private String simpleName = ArticleListActivity.class.getSimpleName();
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Reads extra_default_filter (default 1) and extra_selected_tab (default 0) and builds the two
     * pages. For example, extra_selected_tab = 1 opens on the most-saved page, while a missing
     * extra opens on the article list.
     */
    private void setupViewPager(ViewPager viewPager) {
        Intent intent = getIntent();
        int filter = 1;
        int selectedTab = 0;
        if (intent != null) {
            filter = getIntent().getIntExtra("extra_default_filter", 1);
            selectedTab = getIntent().getIntExtra("extra_selected_tab", 0);
        }
        adapter = new TabPagerAdapter(this.context, getSupportFragmentManager());
        adapter.addFragment(ArticleListFragment.newInstance(filter), getString(R.string.title_article));
        adapter.addFragment(MostSavedFragment.newInstance(true), getString(R.string.most_save_fragment));
        // With only two pages, a limit of 2 keeps both fragments alive while the user swipes
        // between them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        // This must come after setAdapter, because the pager has no pages to select until an
        // adapter is set.
        this.viewPager.setCurrentItem(selectedTab, true);
    }

    void showConnectivityToast(boolean isConnected) {
        if (!isConnected) {
            // Nothing is shown while connected.
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The order matters: the viewPager field must be set before setupViewPager, which uses
     * this.viewPager, and the adapter must exist before setupTabLayout links the tabs to it.
     */
    private void setupViews() {
        this.viewPager = (ViewPager) findViewById(R.id.view_pager);
        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        this.viewPager.addOnPageChangeListener(this);
        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        setupViewPager(this.viewPager);
        setupTabLayout(this.tabLayout);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Works on the tabLayout and viewPager fields, which setupViews has already assigned. Linking
     * the two keeps tab selection and swiping in step.
     */
    public void setupTabLayout(TabLayout tabLayout) {
        this.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        this.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.tabLayout.requestFocus();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list);
        // The screen stays on while reading.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.context = getApplicationContext();
        AppPreferences.getAppSettings(this.context);
        AdView adView = (AdView) findViewById(R.id.adView);
        adView.setVisibility(View.VISIBLE);
        AdRequest.Builder adRequest = new AdRequest.Builder();
        // This device ID is registered as a test device for the ad request.
        adRequest.addTestDevice("DF6AC1BF00062C65335CB8A0C0293B37");
        adView.loadAd(adRequest.build());
        setupToolbar();
        setupViews();
        // ConnectivityReceiver receives this activity and listens for the custom action
        // "com.internet.connectivity" through the system registerReceiver, not
        // LocalBroadcastManager.
        this.receiver = new ConnectivityReceiver(this);
        this.filter = new IntentFilter();
        this.filter.addAction("com.internet.connectivity");
        registerReceiver(this.receiver, this.filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate. Without it, the receiver would stay
        // registered after the activity is gone.
        unregisterReceiver(this.receiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up button behaves like Back.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, so the offline toast can appear
        // again after the user comes back.
        showConnectivityToast(NetworkUtil.isNetworkAvailable(this.context));
    }
}
