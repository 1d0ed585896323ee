package app.dashboard;

import android.view.View;

/**
 * Despite the name, this scrolls the fragment's list to the top.
 */
class RefreshClickListener implements View.OnClickListener {
    final MostSavedFragment fragment;

    RefreshClickListener(MostSavedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.recyclerView.scrollToTop();

    }
}
