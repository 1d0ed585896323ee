/*
 * Forwards the list view's load-more callback to ArticleListFragment: it logs the scroll threshold
 * and last visible position, then calls loadArticles with false.
 */
package app.dashboard;

import android.util.Log;

import com.torrevo.widget.WidgetCustomRecyclerView;

/**
 * Listener for load-more footer in the updates list.
 */
class FeedLoadMoreListener implements WidgetCustomRecyclerView.OnLoadMoreListener {
    FeedLoadMoreListener(ArticleListFragment fragment) { this.fragment = fragment; }
    private final ArticleListFragment fragment;

    @Override
    public void onLoadMore(int itemsCount, int minItemScrollThreshold, int lastVisiblePosition) {
        Log.d(ArticleListFragment.TAG, "onLoadMore() returned: " + minItemScrollThreshold + " : " +lastVisiblePosition);
        fragment.loadArticles(false);
    }
}
