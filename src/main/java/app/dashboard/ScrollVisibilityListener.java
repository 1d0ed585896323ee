/*
 * Shows or hides two floating buttons on a TabTitles fragment based on the scroll direction the
 * custom recycler view reports. Scrolling down can reveal each button and scrolling up hides it. A
 * visibility change is made only when the button's current state differs.
 */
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

        // A downward scroll shows the scroll-to-top button only once the list has more than 10
        // items. For example, dy=8 with 11 items and the button GONE makes it VISIBLE, while with
        // 10 items it stays GONE. A dy of 0 changes neither button.
        if (dy > 0 && fragment.adapter.getItemCount() > 10
                && fragment.scrollTopButton.getVisibility() == View.GONE) {
            fragment.scrollTopButton.setVisibility(View.VISIBLE);
        } else if (dy < 0 && fragment.scrollTopButton.getVisibility() == View.VISIBLE) {
            fragment.scrollTopButton.setVisibility(View.GONE);
        }

        // The new-updates button appears on a downward scroll only while callForNew is set. Any
        // upward scroll hides it whatever the flag says.
        if (fragment.callForNew && dy > 0 && fragment.newUpdatesButton.getVisibility() == View.GONE) {
            fragment.newUpdatesButton.setVisibility(View.VISIBLE);
        } else if (dy < 0 && fragment.newUpdatesButton.getVisibility() == View.VISIBLE) {
            fragment.newUpdatesButton.setVisibility(View.GONE);
        }
    }
}
