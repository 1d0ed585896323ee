/*
 * Shows a paged list of updates for one topic, read from a local store through UpdatesDao,
 * pageSize rows per read. loadUpdates fills the adapter from the store. When the store has no more
 * rows, it calls requestUpdateService, which starts ServiceUpdates. ServiceStatusReceiver,
 * registered only while the fragment is resumed, turns the service's status broadcasts into list
 * states and calls loadUpdates again when rows were fetched. The load-more, retry and refresh
 * listeners call back into these two methods through package-level fields, and long clicks on
 * cards open the matching screen.
 */
package app.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.UpdatesAdapter;
import app.listener.ItemLongClickListener;
import app.store.UpdatesDao;

import com.torrevo.R;
import com.torrevo.Service.ServiceUpdates;
import com.torrevo.activities.ArticleListActivity;
import com.torrevo.activities.ArticleViewActivity;
import com.torrevo.activities.HomeActivity;
import com.torrevo.activities.JobAlertAnnouncementActivity;
import com.torrevo.activities.VideoListActivity;
import com.torrevo.common.NetworkUtil;
import com.torrevo.model.Updates.CountMeta;
import com.torrevo.model.Updates.Updates;
import com.torrevo.widget.WidgetCustomRecyclerView;
import com.google.android.gms.ads.AdView;

/**
 * Tab fragment that displays updates.
 * Uses SwipeRefreshLayout + WidgetCustomRecyclerView for infinite scrolling.
 * Listens for content-item-long-click events and navigates accordingly.
 */
public class TabTitles extends androidx.fragment.app.Fragment implements ItemLongClickListener {

    final String tag = TabTitles.class.getSimpleName();
    /**
     * Rows requested per getUpdatesBefore call, both for the first page and for each older page.
     */
    private final int pageSize = 10;
    /**
     * Adapter item count that is treated as "no updates loaded". It is 0 by default and 1 for the
     * "All" topic, so every check of getItemCount() against it decides between paging on and
     * starting over.
     */
    private int baseCount = 0;
    /**
     * Handed to the list view as its minimum item scroll threshold; the view passes it back to
     * onLoadMore, where it is only logged.
     */
    private int scrollThreshold = 5;

    /**
     * Topic from the "topic_type" argument, sent to both the store query and the update service;
     * it stays null without arguments.
     */
    private String topicType = null;
    /**
     * True only for the "All" topic; it is passed to the adapter constructor.
     */
    private boolean showAll = false;

    Handler handler = new Handler();
    Context context;
    boolean callForNew = false;
    /**
     * Set once a non-refresh service run reports zero items. After that, requestUpdateService
     * shows "Up to date" instead of starting the service for older items; a refresh still starts
     * it.
     */
    private boolean upToDate = false;
    /**
     * Views bound in onViewCreated and read directly by the listener classes, so they are null
     * until the view exists.
     */
    WidgetCustomRecyclerView recyclerView;
    Button newUpdatesButton;
    ImageButton scrollTopButton;
    SwipeRefreshLayout swipeRefresh;
    LinearLayoutManager layoutManager;
    /**
     * Rebuilt in onViewCreated. Its item count compared with baseCount chooses between the retry
     * view, loading view, load-more footer and timestamp paging.
     */
    UpdatesAdapter adapter = null;
    /**
     * Non-null only between registerUpdateReceiver in onResume and onPause.
     */
    private TabTitles.ServiceStatusReceiver serviceStatusReceiver;
    /**
     * Reference to the parent activity (for callback).
     */
    HomeActivity homeActivity;

    // ─── Factory ──────────────────────────────────────────────────────────────

    /**
     * Create a new instance of this fragment for the given topic type.
     * Use this method instead of the default constructor.
     */
    public static TabTitles newInstance(String topic) {
        // The "topic_type" key must match the one onCreate reads. Fragment arguments are restored
        // when the system recreates the fragment, unlike constructor parameters.
        TabTitles fragment = new TabTitles();
        Bundle args = new Bundle();
        args.putString("topic_type", topic);
        fragment.setArguments(args);
        return fragment;
    }

    // ─── Lifecycle ────────────────────────────────────────────────────────────

    public TabTitles() {
        // Required empty public constructor
        callForNew = false;
        baseCount = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context outlives the hosting activity; it is kept for the store, the
        // layout manager and the listeners' network checks.
        context = getActivity().getApplicationContext();
        if (getArguments() != null) {
            topicType = getArguments().getString("topic_type");

            // The "All" topic lifts the empty threshold to one item. For example, with "All" an
            // adapter of 1 item still loads the first page, while 2 items page on from item 1's
            // update time.
            if (topicType.equals("All")) {
                baseCount = 1;
                showAll = true;
            }
        }
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // With any other host homeActivity stays null, and the audio long click then does nothing.
        if (ctx instanceof HomeActivity) {
            homeActivity = (HomeActivity) ctx;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The banner is shown and a new ad is requested each time the view is created.
        AdView mAdView = view.findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);
        com.google.android.gms.ads.AdRequest.Builder adRequest = new com.google.android.gms.ads.AdRequest.Builder();
        adRequest.addTestDevice("YOUR_TEST_DEVICE_ID");
        com.google.android.gms.ads.AdRequest requestAd = adRequest.build();
        mAdView.loadAd(requestAd);

        // The button starts hidden and is hidden again by every loadUpdates call.
        newUpdatesButton = view.findViewById(R.id.btnNewUpdatesStatus);
        newUpdatesButton.setOnClickListener(new ShowNewUpdatesClickListener(this));
        newUpdatesButton.setVisibility(View.GONE);

        recyclerView = view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new UpdatesAdapter(getActivity(), this, showAll);
        recyclerView.setAdapter(adapter);
        recyclerView.setMinItemScrollThreshold(scrollThreshold);

        // Each listener gets this fragment and reaches its views and methods through package
        // fields, so those fields must all be set before the first callback can fire.
        recyclerView.setOnScroll(new ScrollVisibilityListener(this));
        recyclerView.setOnLoadMoreListener(new UpdatesLoadMoreListener(this));
        recyclerView.setOnRetryClickListener(new UpdatesRetryListener(this));

        scrollTopButton = view.findViewById(R.id.btnUp);
        scrollTopButton.setOnClickListener(new ScrollToTopClickListener(this));

        swipeRefresh = view.findViewById(R.id.swipe_to_refresh);
        swipeRefresh.setOnRefreshListener(new UpdatesRefreshListener(this));

        // Load fresh content on view created
        if (adapter.getItemCount() <= baseCount) {
            // First page: baseTimeStamp stays null because the adapter holds nothing beyond
            // baseCount.
            loadUpdates(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause(), so service status broadcasts reach the list
        // only between the two calls.
        registerUpdateReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (serviceStatusReceiver != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(serviceStatusReceiver);
            // Nulled so a second onPause() call does not unregister the same receiver again.
            serviceStatusReceiver = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_updates, container, false);
    }

    @Override
    public void onItemLongClick(View view, int position) {
        Intent intent = null;
        // The case is chosen by the id of the long-clicked view; only update_view uses position.
        // Unknown ids leave intent null, so nothing starts.
        switch (view.getId()) {
            case R.id.cardVideo:
                intent = new Intent(getActivity(), VideoListActivity.class);
                break;
            case R.id.cardAudio:
                // Audio is delegated to HomeActivity rather than started by intent. The return
                // skips the intent check below.
                if (homeActivity != null) {
                    homeActivity.startAudioActivity();
                }
                return;
            case R.id.cardArticle:
                intent = new Intent(getActivity(), ArticleListActivity.class);
                break;
            case R.id.cardJobAlerts:
                intent = new Intent(getActivity(), JobAlertAnnouncementActivity.class);
                break;
            case R.id.update_view:
                // Saved items (isSave 1) open offline; any other value needs a network. For
                // example, isSave 0 while offline shows the toast and returns, whereas isSave 1
                // while offline opens the viewer.
                if ((adapter.getItem(position).getIsSave() != 1) && (!NetworkUtil.isNetworkAvailable(context))) {
                    android.widget.Toast.makeText(getActivity(),
                            "Internet required to view or save article.",
                            android.widget.Toast.LENGTH_LONG).show();
                    return; // Exit if no internet and not viewing a saved article
                }
                intent = new Intent(getActivity(), ArticleViewActivity.class);
                // The whole item goes to the viewer under the "updates" key.
                intent.putExtra("updates", adapter.getItem(position));
                break;
            default:
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    // ─── Internal helpers ─────────────────────────────────────────────────────

    private void registerUpdateReceiver() {
        // Only local broadcasts with this action reach the receiver. A new receiver is made on
        // each resume because onPause drops the old one.
        IntentFilter intentFilter = new IntentFilter("com.torrevo.common.BROADCAST.UPDATE.SERVICE");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        serviceStatusReceiver = new ServiceStatusReceiver();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).registerReceiver(serviceStatusReceiver, intentFilter);
    }

    void loadUpdates(boolean isCallForNew) {
        // The load-more footer shows while the store is read. It and the refresh spinner are
        // cleared at the end whatever the outcome, including after the service is requested.
        newUpdatesButton.setVisibility(View.GONE);
        recyclerView.showLoadMore();

        UpdatesDao updatesDao = new UpdatesDao(context);

        android.database.Cursor cursor;
        String baseTimeStamp = null;

        // New items: the adapter is emptied and the query gets a null timestamp, just like a first
        // load.
        if (isCallForNew) {
            adapter.reset();
            cursor = updatesDao.getUpdatesBefore(baseTimeStamp, pageSize, topicType);
            Log.i(tag, "getUpdates: getting new " + 0);
        } else {
            // Older items: the last item's update time bounds the query, so each call reads the
            // next pageSize rows after those shown. For example, with baseCount 0 and 10 items,
            // the bound is item 9's update time.
            if (adapter.getItemCount() > baseCount) {
                baseTimeStamp = adapter.getItem(adapter.getItemCount() - 1).getUpdateTime();
            }
            cursor = updatesDao.getUpdatesBefore(baseTimeStamp, pageSize, topicType);
        }

        if ((cursor != null) && (cursor.getCount() > 0)) {
            while (cursor.moveToNext()) {
                Updates item = new Updates();
                // Column names must match the store's table; each row becomes one Updates item,
                // with its save, view and share counts in a CountMeta.
                item.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                item.setTopic(cursor.getString(cursor.getColumnIndex("topic")));
                item.setHeading(cursor.getString(cursor.getColumnIndex("heading")));
                CountMeta meta = new CountMeta();
                meta.setSaveCount(cursor.getInt(cursor.getColumnIndex("save_count")));
                meta.setViewCount(cursor.getInt(cursor.getColumnIndex("view_count")));
                meta.setShareCount(cursor.getInt(cursor.getColumnIndex("share_count")));
                item.setCountMeta(meta);
                item.setIsSave(cursor.getInt(cursor.getColumnIndex("is_save")));
                item.setTimestamp(cursor.getString(cursor.getColumnIndex("timestamp")));
                item.setUpdateTime(cursor.getString(cursor.getColumnIndex("update_time")));
                item.setType(cursor.getString(cursor.getColumnIndex("type")));
                // Added at once (not posted): a load-more fired by the first layout must already
                // see these rows, or it reads the same page again.
                adapter.addItem(item);
            }
        } else {
            // No rows: an adapter with nothing beyond baseCount shows the retry view. Otherwise
            // the store is exhausted, so the service is asked for older items, and its completion
            // broadcast calls back into this method.
            if (adapter.getItemCount() <= baseCount) {
                recyclerView.showRetry();
            } else {
                Log.i(tag, "getUpdates: **");
                requestUpdateService(false);
            }
        }
        // Closed after the loop, including when the cursor held zero rows.
        if (cursor != null) cursor.close();

        recyclerView.hideLoadMore();
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Starts the update service, for newer items always and for older items unless an earlier run
     * reported nothing more. The outcome comes back through ServiceStatusReceiver.
     */
    void requestUpdateService(boolean isCallForNew) {
        if (isCallForNew || !upToDate) {
            Intent intent = new Intent(getActivity(), ServiceUpdates.class);
            // The receiver reads an "isCallForNew" extra from the completion broadcast to choose
            // between reset and append; "topic_type" scopes the fetch to this list's topic.
            intent.putExtra("isCallForNew", isCallForNew);
            intent.putExtra("topic_type", topicType);
            getActivity().startService(intent);
        } else {
            // No service runs on this path, so no broadcast will stop the spinner; it is stopped
            // here.
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            android.widget.Toast.makeText(getActivity(), "Up to date",
                    android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    // ─── BroadcastReceiver ────────────────────────────────────────────────────

    public class ServiceStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a status extra defaults to 2 and is handled as completion.
            int serviceStatus = intent.getIntExtra("service_status", 2);
            switch (serviceStatus) {
                case 0: // service started
                    Log.i(tag, "onReceive: Started");
                    // The footer shows when updates are already listed, and the full loading view
                    // when nothing beyond baseCount is. The spinner is cleared because these views
                    // now show progress.
                    if (adapter.getItemCount() > baseCount) {
                        recyclerView.showLoadMore();
                    } else {
                        recyclerView.showLoading();
                    }
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    break;
                case 2: // service complete
                    Log.i(tag, "onReceive: Complete");
                    if (intent != null && intent.getExtras() != null) {
                        int msgCode = intent.getIntExtra("key_update_count", 0);
                        boolean isCallForNew = intent.getBooleanExtra("isCallForNew", false);

                        // When rows arrived, a new-items run resets and reloads the first page,
                        // while an older-items run appends the next page. Zero rows on an
                        // older-items run sets upToDate; zero rows on a new-items run changes
                        // nothing.
                        if (msgCode > 0) {
                            callForNew = isCallForNew;
                            loadUpdates(isCallForNew);
                        } else if (!isCallForNew) {
                            upToDate = true;
                        }
                    }
                    // Runs for every completion, whatever the count, to drop the loading state and
                    // the spinner.
                    recyclerView.showContent();
                    recyclerView.hideLoadMore();
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    break;
                // Failure leaves upToDate and the adapter unchanged; the user gets a toast and the
                // list returns to its content view.
                case 1: // service failed
                    Log.i(tag, "onReceive: Complete");
                    android.widget.Toast.makeText(getActivity(), "Please try again.",
                            android.widget.Toast.LENGTH_SHORT).show();
                    recyclerView.showContent();
                    recyclerView.hideLoadMore();
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    break;
            }
        }
    }
}
