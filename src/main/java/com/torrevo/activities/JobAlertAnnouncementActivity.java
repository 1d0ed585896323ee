/*
 * Shows two tabbed pages, one titled for job alerts and one for announcements, under a toolbar
 * with an up arrow. onCreate inflates the layout, then sets up the toolbar and then the views.
 * setupViews fills the ViewPager through TabPagerAdapter before the TabLayout is bound to it, so
 * the tabs are built from the adapter's pages. The page-change callbacks are registered but have
 * empty bodies.
 */
package com.torrevo.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.adapter.TabPagerAdapter;
import app.dashboard.TabTitles;

import com.torrevo.R;
import com.google.android.material.tabs.TabLayout;

public class JobAlertAnnouncementActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    /**
     * The application context, not the activity, is what the adapter receives.
     */
    private Context context;

    private String TAG = JobAlertAnnouncementActivity.class.getSimpleName();
    private ViewPager viewPager;
    private TabPagerAdapter tabAdapter;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobalert_announcement);
        context = getApplicationContext();


        setupToolbar();
        setupViews();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Ends the activity explicitly after the default back handling.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow arrives as android.R.id.home and is handled as a back press.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar set on the line above, which is why
        // setupToolbar must run before these calls.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.app_name);
        getSupportActionBar().setSubtitle(R.string.app_subheading);
    }

    private void setupViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // The activity itself is the page listener, registered before the adapter is set.
        viewPager.addOnPageChangeListener(JobAlertAnnouncementActivity.this);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        setupPager(viewPager);
        setupTabLayout(tabLayout);
    }

    private void setupPager(ViewPager viewPager) {
        tabAdapter = new TabPagerAdapter(context, getSupportFragmentManager());
        // Each page pairs a TabTitles fragment, created from a fixed label string, with a title
        // read from string resources.
        tabAdapter.addFragment(TabTitles.newInstance("Job Alert"), getString(R.string.title_job_alert));
        tabAdapter.addFragment(TabTitles.newInstance("Announcement"), getString(R.string.title_announcement));
        // A limit of 2 keeps every neighbouring page alive, so both of the two tabs stay in memory
        // while swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(tabAdapter);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    public void setupTabLayout(TabLayout tabLayout) {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Must run after setupPager, since binding to a pager that has no adapter yields no tabs.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.requestFocus();
    }
}
