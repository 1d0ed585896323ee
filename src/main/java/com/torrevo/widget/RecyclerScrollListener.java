/*
 * Scroll listener that, on every scroll step, first lets the widget decide whether to load more
 * items and then passes the event on to the widget's optional OnScrollListener.
 */
package com.torrevo.widget;

import androidx.recyclerview.widget.RecyclerView;

class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    final WidgetCustomRecyclerView widget;

    RecyclerScrollListener(WidgetCustomRecyclerView widgetCustomRecyclerView) {
        widget = widgetCustomRecyclerView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        widget.checkLoadMore();
        if (null != widget.scrollListener)
            widget.scrollListener.onScrolled(recyclerView, dx, dy);
    }
}
