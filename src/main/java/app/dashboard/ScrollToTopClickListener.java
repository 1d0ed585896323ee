/*
 * Calls scrollToTop on the TabTitles list view when the scroll-to-top button is clicked.
 */
package app.dashboard;

import android.view.View;

/**
 * Listener for the scroll-to-top button.
 */
class ScrollToTopClickListener implements View.OnClickListener {
    ScrollToTopClickListener(TabTitles fragment) { this.fragment = fragment; }
    private final TabTitles fragment;

    @Override
    public void onClick(View v) {
        fragment.recyclerView.scrollToTop();
    }
}
