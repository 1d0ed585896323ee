package app.dashboard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torrevo.widget.WidgetCustomRecyclerView;

/**
 * Scroll listener for the updates RecyclerView.
 * Manages: swipe-to-refresh enabled state, scroll-to-top button, new-updates indicator.
 */
class FeedScrollListener implements WidgetCustomRecyclerView.OnScrollListener {
    FeedScrollListener(ArticleListFragment fragment) { this.fragment = fragment; }
    private final ArticleListFragment fragment;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Disable swipe-to-refresh while list is scrolled; re-enable at top
        if (fragment.layoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
            // Refresh is enabled only at the top, so a downward pull mid-list scrolls instead of
            // refreshing.
            fragment.swipeRefresh.setEnabled(false);
        } else {
            fragment.swipeRefresh.setEnabled(true);
        }

        // Toggle scroll-to-top button based on scroll position
        if (dy > 0 && fragment.layoutManager.findFirstVisibleItemPosition() > 10 && fragment.scrollTopButton.getVisibility() == View.GONE) {
            fragment.scrollTopButton.setVisibility(View.VISIBLE);
        } else if (dy < 0 && fragment.scrollTopButton.getVisibility() == View.VISIBLE) {
            fragment.scrollTopButton.setVisibility(View.GONE);
        }

        // Toggle new-updates indicator
        if (ArticleListFragment.lastCallForNew && dy > 0 && fragment.newUpdatesButton.getVisibility() == View.GONE) {
            fragment.newUpdatesButton.setVisibility(View.VISIBLE);
        } else if (dy < 0 && fragment.newUpdatesButton.getVisibility() == View.VISIBLE) {
            fragment.newUpdatesButton.setVisibility(View.GONE);
        }
    }
}
