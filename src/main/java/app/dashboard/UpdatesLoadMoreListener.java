/*
 * Turns the list view's load-more request into a read of the next page of older updates from the
 * store, through TabTitles.loadUpdates(false).
 */
package app.dashboard;

import android.util.Log;

import com.torrevo.widget.WidgetCustomRecyclerView;

/**
 * Listener for load-more footer in the updates list.
 */
class UpdatesLoadMoreListener implements WidgetCustomRecyclerView.OnLoadMoreListener {
    UpdatesLoadMoreListener(TabTitles fragment) { this.fragment = fragment; }
    private final TabTitles fragment;

    @Override
    public void onLoadMore(int itemsCount, int minItemScrollThreshold, int lastVisiblePosition) {
        Log.d(fragment.tag, "onLoadMore() returned: " + minItemScrollThreshold + " : " +lastVisiblePosition);
        // False appends after the last item's update time instead of resetting the adapter.
        fragment.loadUpdates(false);
    }
}
