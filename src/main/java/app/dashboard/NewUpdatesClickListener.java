package app.dashboard;

import android.view.View;

/**
 * Listener for the new-updates indicator button.
 * Hides the button immediately and re-fetches updates from page 0.
 */
class NewUpdatesClickListener implements View.OnClickListener {
    NewUpdatesClickListener(ArticleListFragment fragment) { this.fragment = fragment; }
    private final ArticleListFragment fragment;

    @Override
    public void onClick(View v) {
        fragment.newUpdatesButton.setVisibility(View.GONE);
        // The button is hidden before the reload, so it is gone even while the reload runs.
        fragment.loadArticles(true);
    }
}
