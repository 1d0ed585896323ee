package app.dashboard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torrevo.widget.WidgetCustomRecyclerView;

class ScrollVisibilityListener implements WidgetCustomRecyclerView.OnScrollListener {

    final TabTitles fragment;

    ScrollVisibilityListener(TabTitles fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        if (fragment.adapter.getSelectedCount() > 0) {
            fragment.filterButton.setEnabled(false);
        } else {
            fragment.filterButton.setEnabled(true);
        }

        if (dy > 0 && fragment.adapter.getItemCount() > 10
                && fragment.fab.getVisibility() == View.GONE) {
            fragment.fab.setVisibility(View.VISIBLE);
        } else if (dy < 0 && fragment.fab.getVisibility() == View.VISIBLE) {
            fragment.fab.setVisibility(View.GONE);
        }

        if (fragment.showScrollUp && dy > 0 && fragment.scrollUpButton.getVisibility() == View.GONE) {
            fragment.scrollUpButton.setVisibility(View.VISIBLE);
        } else if (dy < 0 && fragment.scrollUpButton.getVisibility() == View.VISIBLE) {
            fragment.scrollUpButton.setVisibility(View.GONE);
        }
    }
}
