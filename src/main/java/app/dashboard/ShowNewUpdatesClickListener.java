/*
 * Handles TabTitles' new-updates button: it clears the fragment's callForNew flag, hides the
 * button and scrolls the list to the top.
 */
package app.dashboard;

import android.view.View;

class ShowNewUpdatesClickListener implements View.OnClickListener {
    final TabTitles fragment;

    ShowNewUpdatesClickListener(TabTitles fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.callForNew = false;
        fragment.newUpdatesButton.setVisibility(View.GONE);
        fragment.recyclerView.scrollToTop();
    }
}
