/*
 * Toggles MostSavedFragment's scrollUpButton from scroll events. The button appears when scrolling
 * down with the first visible item past position 10, say at 11 with dy 4, and hides on any upward
 * scroll. A dy of 0 changes nothing.
 */
package app.dashboard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torrevo.widget.WidgetCustomRecyclerView;

class ScrollUpVisibilityListener implements WidgetCustomRecyclerView.OnScrollListener {
    final MostSavedFragment fragment;

    ScrollUpVisibilityListener(MostSavedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView v, int dx, int dy) {
        if (dy > 0 && fragment.layoutManager.findFirstVisibleItemPosition() > 10 && fragment.scrollUpButton.getVisibility()==View.GONE) {
            fragment.scrollUpButton.setVisibility(View.VISIBLE);
        } else if (dy < 0 && fragment.scrollUpButton.getVisibility()==View.VISIBLE) {
            fragment.scrollUpButton.setVisibility(View.GONE);
        }
    }
}
