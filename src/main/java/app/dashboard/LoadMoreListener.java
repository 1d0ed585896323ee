/*
 * Forwards a load-more request from the list to MostSavedFragment.loadArticles, ignoring the
 * counts and position it receives.
 */
package app.dashboard;

import com.torrevo.widget.WidgetCustomRecyclerView;

class LoadMoreListener implements WidgetCustomRecyclerView.OnLoadMoreListener {
    final MostSavedFragment fragment;

    LoadMoreListener(MostSavedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int itemsCount, int minItemScrollThreshold, int lastVisiblePosition) {
            fragment.loadArticles();

    }
}
