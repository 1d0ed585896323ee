/*
 * Calls scrollToTop on the ArticleListFragment list view when its scroll-to-top button is clicked.
 */
package app.dashboard;

import android.view.View;

/**
 * Listener for the scroll-to-top button.
 */
class ScrollTopClickListener implements View.OnClickListener {
    ScrollTopClickListener(ArticleListFragment fragment) { this.fragment = fragment; }
    private final ArticleListFragment fragment;

    @Override
    public void onClick(View v) {
        fragment.recyclerView.scrollToTop();
    }
}
