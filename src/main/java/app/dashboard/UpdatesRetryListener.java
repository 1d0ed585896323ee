/*
 * Handles the retry button that loadUpdates shows when the store holds no updates. When a network
 * is available it requests older items from the update service; otherwise it only shows a toast.
 */
package app.dashboard;

import com.torrevo.common.NetworkUtil;
import com.torrevo.widget.WidgetCustomRecyclerView;

/**
 * Listener for retry button when updates are empty.
 */
class UpdatesRetryListener implements WidgetCustomRecyclerView.OnRetryClickListener {
    UpdatesRetryListener(TabTitles fragment) { this.fragment = fragment; }
    private final TabTitles fragment;

    @Override
    public void onRetry() {
        if (NetworkUtil.isNetworkAvailable(fragment.context)) {
            // False is subject to upToDate, so after an empty older-items run this shows "Up to
            // date" instead of starting the service.
            fragment.requestUpdateService(false);
        } else {
            android.widget.Toast.makeText(fragment.getActivity(), "No internet connection", android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
