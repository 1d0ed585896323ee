/*
 * Handles pull-to-refresh on the updates tab. When a network is available it asks TabTitles to
 * start the update service for new items; otherwise it stops the spinner and shows a toast.
 */
package app.dashboard;

import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torrevo.common.NetworkUtil;

/**
 * Listener for pull-to-refresh on the updates list.
 */
class UpdatesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    UpdatesRefreshListener(TabTitles fragment) { this.fragment = fragment; }
    private final TabTitles fragment;

    @Override
    public void onRefresh() {
        if (NetworkUtil.isNetworkAvailable(fragment.context)) {
            Log.i(fragment.tag, "onRefresh: ");
            fragment.requestUpdateService(true);
        } else {
            // No service runs offline, so nothing else would stop the spinner.
            fragment.swipeRefresh.setRefreshing(false);
            android.widget.Toast.makeText(fragment.getActivity(), "No internet connection", android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
