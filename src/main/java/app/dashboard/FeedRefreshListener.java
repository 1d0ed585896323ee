package app.dashboard;

import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torrevo.common.NetworkUtil;

/**
 * Listener for pull-to-refresh on the updates list.
 */
class FeedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    FeedRefreshListener(ArticleListFragment fragment) { this.fragment = fragment; }
    private final ArticleListFragment fragment;

    @Override
    public void onRefresh() {
        // Online, passes true, the refresh flag, to requestUpdateService. Offline, no service runs,
        // so the spinner is stopped here and a toast is shown.
        if (NetworkUtil.isNetworkAvailable(fragment.appContext)) {
            Log.i(ArticleListFragment.TAG, "call by Swipe: ");
            fragment.requestUpdateService(true);
        } else {
            fragment.swipeRefresh.setRefreshing(false);
            android.widget.Toast.makeText(fragment.getActivity(), "No internet connection", android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
