/*
 * Tapping the list's retry view calls MostSavedFragment.loadArticles again; the listener holds no
 * state of its own.
 */
package app.dashboard;

import com.torrevo.widget.WidgetCustomRecyclerView;

class RetryClickListener implements WidgetCustomRecyclerView.OnRetryClickListener {
    final MostSavedFragment fragment;

    RetryClickListener(MostSavedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.loadArticles();

    }
}
