/*
 * Handles the retry button of the article list. When a network is available it calls
 * requestUpdateService(false) on ArticleListFragment; otherwise it shows a "No internet
 * connection" toast.
 */
package app.dashboard;

import android.util.Log;

import com.torrevo.common.NetworkUtil;
import com.torrevo.widget.WidgetCustomRecyclerView;

/**
 * Listener for retry button when updates are empty.
 */
class FeedRetryListener implements WidgetCustomRecyclerView.OnRetryClickListener {
    FeedRetryListener(ArticleListFragment fragment) { this.fragment = fragment; }
    private final ArticleListFragment fragment;

    @Override
    public void onRetry() {
        if (NetworkUtil.isNetworkAvailable(fragment.appContext)) {
            Log.i(ArticleListFragment.TAG, "call by Retry: ");
            fragment.requestUpdateService(false);
        } else {
            // Retry starts no refresh spinner, so the toast is the only thing to do here.
            android.widget.Toast.makeText(fragment.getActivity(), "No internet connection", android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
