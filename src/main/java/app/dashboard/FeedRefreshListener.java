package app.dashboard;

import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torrevo.common.NetworkUtil;

/**
 * Listener for pull-to-refresh on the updates list.
 */
class FeedRefreshListener implements SwipeRefreshLayout.b_2 {
    FeedRefreshListener(ArticleListFragment fragment) { this.fragment = fragment; }
    private final ArticleListFragment fragment;

    @Override
    public void a() {
        // Online, passes true, the refresh flag, to requestUpdateService. Offline, only a toast is
        // shown.
        if (NetworkUtil.isNetworkAvailable(fragment.appContext)) {
            Log.i(ArticleListFragment.tag, "call by Swipe: ");
            fragment.requestUpdateService(true);
        } else {
            android.widget.Toast.makeText(fragment.e(), "No internet connection", android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
