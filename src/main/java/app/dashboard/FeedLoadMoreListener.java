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
    public void onLoadMore(int position, int visibleCount, int totalCount) {
        Log.d(ArticleListFragment.TAG, "onLoadMore() returned: " + visibleCount + " : " +totalCount);
        // Same paging call as UpdatesLoadMoreListener, but on ArticleListFragment, whose tag field
        // is static.
        fragment.loadArticles(false);
    }
}
