/*
 * Shows a paged list of most-saved articles. After inflating its layout it loads a banner ad and
 * connects the custom recycler view's scroll, scroll-up, load-more and retry handlers to this
 * fragment, then fetches the first page. Each later page is requested with the number of rows
 * already in the adapter as the skip count, so new pages continue from what is shown. The response
 * goes to an UpdatesCallback that holds this fragment. Tapping a row opens that article in a
 * reader activity, but only while the network is available.
 */
package app.dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.fragment.app.Fragment;

import app.adapter.FeedAdapter;
import app.listener.ItemClickListener;
import app.network.ApiClient;
import app.core.prefs.AppPreferences;

import com.torrevo.R;
import com.torrevo.activities.ArticleViewActivity;
import com.torrevo.common.NetworkUtil;
import com.torrevo.widget.WidgetCustomRecyclerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MostSavedFragment extends Fragment implements ItemClickListener {

    static String getFragmentTag() {
        return TAG;
    }

    private static final String TAG = "r";

    WidgetCustomRecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    FeedAdapter adapter;
    ImageButton scrollUpButton;
    private boolean isMostSaved;
    /**
     * Application context taken in onCreate. onViewCreated and loadArticles both use it, so they
     * depend on onCreate running first, which the fragment lifecycle ensures.
     */
    private Context context;

    /**
     * Stores the flag in the arguments bundle under "ismostsave", the same key onCreate reads
     * back. Because it lives in the arguments, the flag is kept when the system recreates the
     * fragment.
     */
    public static MostSavedFragment newInstance(boolean ismostsave) {

        Bundle args = new Bundle();
        MostSavedFragment fragment = new MostSavedFragment();
        args.putBoolean("ismostsave", ismostsave);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_most_saved_article, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AdView adView = (AdView) view.findViewById(R.id.adView);
        adView.setVisibility(View.VISIBLE);
        AdRequest.Builder builder = new AdRequest.Builder();
        // Registering this device ID makes AdMob serve test ads to that device.
        builder.addTestDevice("DF6AC1BF00062C65335CB8A0C0293B37");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        recyclerView = view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setMinItemScrollThreshold(5);

        recyclerView.setOnScroll(new ScrollUpVisibilityListener(this));

        scrollUpButton = view.findViewById(R.id.btnUp);
        scrollUpButton.setOnClickListener(new ScrollUpClickListener(this));

        recyclerView.setOnLoadMoreListener(new LoadMoreListener(this));

        recyclerView.setOnRetryClickListener(new RetryClickListener(this));
        adapter = new FeedAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);

        // On the first load the adapter is empty, so loadArticles shows the full loading state and
        // sends a skip count of 0.
        loadArticles();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        context = getActivity().getApplicationContext();
        if (getArguments() != null) {
            isMostSaved = getArguments().getBoolean("ismostsave");
        }
    }

    /**
     * Requests the next page for the exam and language saved in preferences. The load-more footer
     * is always shown, and the full loading view is added only when the list is empty. For
     * example, with 20 rows already listed the request carries skip_count=20; with none it carries
     * 0.
     */
    public void loadArticles() {
        String exam = AppPreferences.getExam(context);
        String articleType = AppPreferences.getLanguage(context);
        int last_id = 0;
        String last_timestamp = "";
        recyclerView.showLoadMore();

        if (adapter.getItemCount() > 0) {
            last_id = adapter.getUpdate(adapter.getItemCount() - 1).getId();
            last_timestamp = adapter.getUpdate(adapter.getItemCount() - 1).getTimestamp();
        } else {
            recyclerView.showLoading();
        }

        // The call is enqueued and runs asynchronously; its result is delivered to an
        // UpdatesCallback that holds this fragment.
        ApiClient.getApiService(context).getMostSavedUpdates(exam, adapter.getItemCount(), articleType).enqueue(new UpdatesCallback(this));
    }


    /**
     * Passes the tapped row's update object to ArticleViewActivity under the "updates" extra.
     * Without a network connection it shows a long toast instead and does not navigate.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            Intent readArticleIntent = new Intent(getActivity(), ArticleViewActivity.class);
            readArticleIntent.putExtra("updates", adapter.getUpdate(position));
            startActivity(readArticleIntent);
        } else {
            Toast.makeText(getActivity(), "Internet required to view or save article.", Toast.LENGTH_LONG).show();
        }
    }
}
