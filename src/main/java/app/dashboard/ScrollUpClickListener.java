/*
 * Reads the fragment's recyclerView field at each click rather than at construction, so it acts on
 * whatever list the fragment holds at that moment.
 */
package app.dashboard;

import android.view.View;

/**
 * Scrolls the fragment's list to the top.
 */
class ScrollUpClickListener implements View.OnClickListener {
    final MostSavedFragment fragment;

    ScrollUpClickListener(MostSavedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.recyclerView.scrollToTop();

    }
}
