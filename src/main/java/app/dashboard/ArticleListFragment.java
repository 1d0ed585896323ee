/*
 * Shows a list of articles read from the local store through UpdatesDao, ten rows at a time. The
 * static filterType selects the filter: 1 all, 2 to 4 from a date, 5 a date range, 6 a topic and 7
 * the rdoFavourite choice. Long clicks and picker results set the filter and call filter(), which
 * reloads from the top, and scrolling near the end appends the next page. When the store runs dry,
 * or on a pull to refresh, ServiceUpdates is started and UpdateReceiver reloads on its broadcast.
 * Every instance of this fragment shares the static fields.
 */
package app.dashboard;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.ArticleAdapter;
import app.listener.ItemLongClickListener;
import app.store.UpdatesDao;
import com.torrevo.R;
import com.torrevo.Service.ServiceUpdates;
import com.torrevo.activities.ArticleListActivity;
import com.torrevo.activities.ArticleTopicListActivity;
import com.torrevo.activities.ArticleViewActivity;
import com.torrevo.activities.FilterOptionActivity;
import com.torrevo.common.NetworkUtil;
import com.torrevo.model.Updates.CountMeta;
import com.torrevo.model.Updates.Updates;
import com.torrevo.widget.WidgetCustomRecyclerView;
import com.google.android.gms.ads.AdView;

/**
 * Given to ArticleAdapter as its ItemLongClickListener, so filter choices and article taps from
 * the list arrive in onItemLongClick.
 */
public class ArticleListFragment extends Fragment implements ItemLongClickListener {

    static final String TAG = "g";
    /**
     * Topic name for filter 6, taken from the topic picker's result and passed to
     * queryArticlesByTopic.
     */
    private static String topic="";
    /**
     * Set once a service run for older items brings back nothing. It is never reset here, so later
     * requests for older items give only the "Up to date" toast; requests for newer items still
     * start the service.
     */
    private static boolean upToDate = false;
    Handler handler = new Handler();
    private static int scrollThreshold =5;
    /**
     * Current filter, 1 to 7 as matched in loadArticles. Because it is static, the value from the
     * latest onCreate or picker result applies to every instance. Any other value falls to the
     * default branch, which pages on from the last item without a reset.
     */
    private static int filterType=1;
    /**
     * filterDate is the lower date bound for filters 2 to 4 and the start date for filter 5;
     * endDate is used only by filter 5.
     */
    private String endDate,filterDate;
    LinearLayoutManager layoutManager;
    WidgetCustomRecyclerView recyclerView;
    Context appContext;
    ArticleAdapter adapter;
    ImageButton scrollTopButton;
    SwipeRefreshLayout swipeRefresh;
    private UpdateReceiver updateReceiver;
    /**
     * Set from the isCallForNew flag of the latest service broadcast that reported new rows.
     */
    static boolean lastCallForNew=false;
    Button newUpdatesButton;

    /**
     * onCreate reads the filter stored here from the arguments without a null check, so the
     * fragment must be built through this method.
     */
    public static ArticleListFragment newInstance(int defaultFilter) {

        Bundle args = new Bundle();
        args.putInt("default_filter_type",defaultFilter);
        ArticleListFragment fragment = new ArticleListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onItemLongClick(View v, int position) {
        // Dispatches on the id of the clicked view; only update_view uses the position. The two
        // pickers are started for result with codes 200 and 300, which onActivityResult checks.
        switch (v.getId()){

            case R.id.rdoAll: {
                filterType = 1;
                filter();
                break;
            }
            case R.id.rdoMonth: {
                Intent intent = new Intent(getActivity(), FilterOptionActivity.class);
              startActivityForResult(intent,200);
                break;

            }
            case R.id.rdoFavourite: {
                filterType = 7;
                filter();
                break;
            }
            case R.id.cardArticle:{
                Intent intent = new Intent(getActivity(), ArticleListActivity.class);
                startActivity(intent);
                // Besides opening the article list screen, this sets this list back to filter 1.
                filterType = 1;
                filter();
                break;
            }
            case R.id.rdoTopic: {
                // filterType is set before the topic picker opens. If the picker does not return
                // RESULT_OK, onActivityResult sets it back to 1.
                filterType = 6;
                Intent intent = new Intent(getActivity(), ArticleTopicListActivity.class);
                startActivityForResult(intent,300);
                break;
            }
            case R.id.update_view: {
                // An article saved on the device (isSave 1) opens without a connection; any other
                // article needs the network, and without it only a toast shows.
                if (adapter.getUpdate(position).getIsSave()==1 || NetworkUtil.isNetworkAvailable(appContext)) {
                    Intent intent = new Intent(getActivity(), ArticleViewActivity.class);
                    intent.putExtra("updates", adapter.getUpdate(position));
                    startActivity(intent);
                }else
                    Toast.makeText(getActivity(),"Internet connection is required to view or save article",Toast.LENGTH_LONG).show();

                break;
            }
        }
    }
    /**
     * Writes the filter number into the id of the item at position 0 and redraws that row, so the
     * adapter must hold at least one item. It then reloads from the top under the new filter.
     */
    private void filter(){
        adapter.getUpdate(0).setId(filterType);
        adapter.notifyItemChanged(0);
        loadArticles(true);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result or request code drops back to the unfiltered list.
        if(resultCode==Activity.RESULT_OK&&(requestCode==200||requestCode==300)) {
            // filter_type 2, 3 and 4 all take last_date as the lower bound and differ only in the
            // number stored. 5 takes start_date and end_date. The topic branch reads
            // key_filter_type and key_topic instead. For example, a result with filter_type 3
            // makes loadArticles run case 3 with that last_date.
            if (data.getIntExtra("filter_type", 0) == 2) {
              Log.i(TAG, "onActivityResult: LAST MONTH");
                filterType = 2;
                filterDate = data.getStringExtra("last_date");
            } else if (data.getIntExtra("filter_type", 0) == 3) {
                Log.i(TAG, "onActivityResult: LAST 3 MONTH");
                filterType = 3;
                filterDate = data.getStringExtra("last_date");
            } else if (data.getIntExtra("filter_type", 0) == 4) {
                Log.i(TAG, "onActivityResult: LAST 6 MONTH");
                filterType = 4;
                filterDate = data.getStringExtra("last_date");
            } else if (data.getIntExtra("filter_type", 0) == 5) {
                Log.i(TAG, "onActivityResult: PERIOD");
                filterType = 5;
                filterDate = data.getStringExtra("start_date");
                endDate = data.getStringExtra("end_date");
            }else  if(data.getIntExtra("key_filter_type",0)==6){
                Log.i(TAG, "onActivityResult: Topic");
                filterType =6;
                topic=data.getStringExtra("key_topic");

            }else {
                // A RESULT_OK with no recognised type leaves the filter and the list as they were.
                return;
            }
            filter();
        }else {
            filterType=1;
            filter();
        }
    }

    @Override
    public void onActivityCreated(Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_article_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AdView mAdView = view.findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);
        com.google.android.gms.ads.AdRequest.Builder adRequest = new com.google.android.gms.ads.AdRequest.Builder();
        adRequest.addTestDevice("DF6AC1BF00062C65335CB8A0C0293B37");
        mAdView.loadAd(adRequest.build());
        // Both buttons scroll the list to the top; the new-updates button starts hidden.
        newUpdatesButton  = view.findViewById(R.id.btnNewUpdatesStatus);
        newUpdatesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToTop();
            }
        });
        newUpdatesButton.setVisibility(View.GONE);
        scrollTopButton = view.findViewById(R.id.btnUp);
        scrollTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToTop();
            }
        });

        // The adapter is built with the current static filterType. The layout manager is kept in a
        // field so the scroll listener can read the first visible position.
        recyclerView = view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(appContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ArticleAdapter(getActivity(),this,filterType);
        recyclerView.setAdapter(adapter);
        recyclerView.setMinItemScrollThreshold(scrollThreshold);
        recyclerView.setOnScroll(new WidgetCustomRecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx,final int dy) {
                // The up button appears when the user scrolls down with the first visible item
                // past position 10, for example at 11. It hides on any upward scroll, and a dy of
                // 0 changes nothing.
                if (dy > 0 && layoutManager.findFirstVisibleItemPosition() > 10 && scrollTopButton.getVisibility()==View.GONE) {
                    scrollTopButton.setVisibility(View.VISIBLE);
                } else if (dy < 0 && scrollTopButton.getVisibility()==View.VISIBLE) {
                    scrollTopButton.setVisibility(View.GONE);
                }
            }
        });
        recyclerView.setOnLoadMoreListener(new WidgetCustomRecyclerView.OnLoadMoreListener() {

            @Override
            public void onLoadMore(int itemsCount, int minItemScrollThreshold, int lastVisiblePosition) {
              // Scrolling near the end appends the next page from the store; the service is asked
              // only when that page comes back empty.
              loadArticles(false);
            }
        });
        recyclerView.setOnRetryClickListener(new WidgetCustomRecyclerView.OnRetryClickListener() {
            @Override
            public void onRetry() {
              loadArticles(true);
            }
        });
        swipeRefresh = view.findViewById(R.id.swipe_to_refresh);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh asks the service for newer items instead of querying the
                // store. The list reloads when the broadcast reports new rows, and the receiver
                // stops the spinner.
                requestUpdateService(true);
            }
        });
        // A list holding at most the entry at position 0 counts as empty, and only then is the
        // first page loaded here.
        if (adapter.getItemCount() <=1) {
            loadArticles(true);
        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getActivity().getApplicationContext();
        // Overwrites the shared static filter with this instance's default.
        filterType = getArguments().getInt("default_filter_type");

    }
    private void registerUpdateReceiver() {

        // Listens for the service's local broadcast action with the default category.
        // LocalBroadcastManager delivers only within this app's process.
        IntentFilter intentFilter = new IntentFilter(
                "com.torrevo.common.BROADCAST.UPDATE.SERVICE");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        updateReceiver = new UpdateReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateReceiver,
                intentFilter);
    }
    /**
     * Queries the store for up to ten articles under the current filter and appends them. With
     * firstCall the adapter is reset and the query has no anchor (0 for filter 5). Otherwise it
     * passes the last item's update_time, or its id for filter 5, so the DAO continues after it.
     * The query runs on the calling thread, and the footer and refresh spinner are cleared at the
     * end.
     */
    void loadArticles(boolean firstCall){
        Log.d(TAG, "getArticles call: "+firstCall);

        recyclerView.showLoadMore();
        UpdatesDao dao = new UpdatesDao(appContext);
        Cursor cursor=null;

        switch (filterType){
            case 1: {
                if(firstCall) {

                    // The adapter is cleared before the query, so an empty result leaves only what
                    // reset() keeps.
                    adapter.reset();
                    cursor = dao.queryArticles(null, 10,false);
                    Log.i(TAG, "getArticles: all new");
                } else {

                    // The anchor is the update_time of the item at getItemCount() - 1, the last
                    // one added.
                    cursor = dao.queryArticles(adapter.getUpdate(adapter.getItemCount() - 1).getUpdateTime(),10,false);
                    Log.i(TAG, "getArticles: all old ");
                }
                break;
            }
            // Cases 2 to 4 run the same query with filterDate; only the filter number differs.
            case 2: {
                if (firstCall) {
                    adapter.reset();
                    cursor=dao.queryArticlesFromDate(null, 10,filterDate);
                } else {
                    cursor=dao.queryArticlesFromDate(adapter.getUpdate(adapter.getItemCount() - 1).getUpdateTime(), 10,filterDate);
                }
                break;
            }
            case 3: {
                if (firstCall) {
                    adapter.reset();
                    cursor=dao.queryArticlesFromDate(null, 10,filterDate);
                } else {
                    cursor =dao.queryArticlesFromDate(adapter.getUpdate(adapter.getItemCount() - 1).getUpdateTime(), 10,filterDate);
                }
                break;
            }
            case 4: {
                 if (firstCall) {
                    adapter.reset();
                     cursor=dao.queryArticlesFromDate(null, 10,filterDate);
                } else {
                    cursor=dao.queryArticlesFromDate(adapter.getUpdate(adapter.getItemCount() - 1).getUpdateTime(), 10,filterDate);
                }
                break;
            }
            case 5: {
                if (firstCall) {
                    adapter.reset();
                    // The date-range query pages by item id, starting from 0, while every other
                    // filter pages by update time.
                    cursor =dao.queryArticlesByDateRange(0, 10,filterDate,endDate);
                } else {
                    cursor=dao.queryArticlesByDateRange(adapter.getUpdate(adapter.getItemCount() - 1).getId(), 10,filterDate,endDate);
                }
                break;
            }
            case 6: {
                if (firstCall) {
                    adapter.reset();
                    cursor=dao.queryArticlesByTopic(topic,null,10);
                } else {
                    String date = adapter.getUpdate(adapter.getItemCount() - 1).getUpdateTime();
                    cursor=dao.queryArticlesByTopic(topic,date,10);
                }
                break;
            }
            case 7: {
                if (firstCall) {
                    adapter.reset();
                    cursor=dao.queryArticles(null, 10,true);
                } else {
                    cursor=dao.queryArticles(adapter.getUpdate(adapter.getItemCount() - 1).getUpdateTime(),10,true);
                }
                break;
            }
            // An unmatched filter number never resets the adapter and always pages on from the
            // last item, as a non-first call would.
            default: {
                cursor=dao.queryArticles(adapter.getUpdate(adapter.getItemCount() - 1).getUpdateTime(),10,false);
            }
        }
        if (cursor!=null)
            Log.i(TAG, "getArticles: count"+cursor.getCount());

        // Each row becomes an Updates object, with its counts held in a CountMeta and columns
        // mapped by name. Rows are appended in cursor order.
        if (cursor!=null&&cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                Updates updates = new Updates();
                updates.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                updates.setTopic(cursor.getString(cursor.getColumnIndex("topic")));
                updates.setHeading(cursor.getString(cursor.getColumnIndex("heading")));
                CountMeta countMeta = new CountMeta();
                countMeta.setSaveCount(cursor.getInt(cursor.getColumnIndex("save_count")));
                countMeta.setViewCount(cursor.getInt(cursor.getColumnIndex("view_count")));
                countMeta.setShareCount(cursor.getInt(cursor.getColumnIndex("share_count")));
                updates.setCountMeta(countMeta);
                updates.setIsSave(cursor.getInt(cursor.getColumnIndex("is_save")));
                updates.setTimestamp(cursor.getString(cursor.getColumnIndex("timestamp")));
                updates.setUpdateTime(cursor.getString(cursor.getColumnIndex("update_time")));
                updates.setType(cursor.getString(cursor.getColumnIndex("type")));
                adapter.addUpdate(updates);
            }
        }else {
            // If no rows come back and the list is empty, the retry view shows. Otherwise this
            // page of the store is used up and the service is asked for older items. For example,
            // a first call under a filter that matches nothing resets the list and ends at retry.
            if (adapter.getItemCount()<=1){
              recyclerView.showRetry();
            }else {
                Log.i(TAG, "call by: cursor");
                requestUpdateService(false);
            }
        }
        if (cursor!=null) cursor.close();
        recyclerView.hideLoadMore();
        swipeRefresh.setRefreshing(false);
    }
    /**
     * Starts the update service, for newer items always and for older items unless an earlier
     * fetch of older items came back empty. In that case it stops the refresh spinner and shows a
     * toast instead.
     */
    void requestUpdateService(boolean isCallForNew){
        if (isCallForNew || !upToDate){
            Intent intent = new Intent(getActivity(), ServiceUpdates.class);
            intent.putExtra("isCallForNew",isCallForNew);
            intent.putExtra("topic_type","Article");
            getActivity().startService(intent);
        }else {
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            Toast.makeText(getActivity(),"Up to date",Toast.LENGTH_SHORT).show();

        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered here and unregistered in onPause, so broadcasts are handled only
        // between these two calls.
        registerUpdateReceiver();

    }
    @Override
    public void onPause() {
        super.onPause();
        unregisterUpdateReceiver();

    }
    private void unregisterUpdateReceiver() {
        // The null check and reset allow onPause to run twice without unregistering twice.
        if(updateReceiver!=null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
    }

    /**
     * Reacts to the service's status extra, which defaults to 2 when absent: 0 means work in
     * progress, 1 a failure, 2 a finished run. Any other value returns before the refresh spinner
     * is stopped.
     */
    public class UpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            int status=intent.getIntExtra("service_status",2);
            switch (status){
                case 0 : {
                    // With items already listed only the footer spinner shows; with an empty list
                    // the full loading view shows.
                    if (adapter.getItemCount()>1)
                        recyclerView.showLoadMore();
                    else
                        recyclerView.showLoading();
                    break;
                }
                case 1 : {
                    Toast.makeText(getActivity(),"Please try again.",Toast.LENGTH_SHORT).show();
                    recyclerView.showContent();
                    recyclerView.hideLoadMore();
                    break;
                }
                case 2 : {
                    if (intent != null && intent.getExtras() != null) {
                        int count=intent.getIntExtra("key_update_count",0);
                        boolean isCallForNew=intent.getBooleanExtra("isCallForNew",false);
                        // New rows from a run for newer items reload the list from the top, and
                        // new rows from a run for older items append the next page from the store.
                        // An older run with no rows sets upToDate, which blocks later older-item
                        // service starts. A newer run with no rows changes nothing.
                        if (count>0){
                            lastCallForNew=isCallForNew;
                            loadArticles(isCallForNew);
                        }else {
                            if (!isCallForNew) {
                                upToDate = true;
                            }

                        }

                    }
                    recyclerView.showContent();
                    recyclerView.hideLoadMore();
                    break;
                }
                default:
                    return;
            }
            // Reached for statuses 0, 1 and 2, so a pull to refresh stops spinning once any of
            // them arrives.
            if (swipeRefresh.isRefreshing())
            swipeRefresh.setRefreshing(false);


        }
    }



}
