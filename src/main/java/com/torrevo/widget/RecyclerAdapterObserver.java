/*
 * Watches the adapter of a WidgetCustomRecyclerView and, on each change, insert or removal
 * callback, resets the widget's child views to the content state and clears its loading flag, so
 * that a later scroll can ask for more data again. An adapter with no items shows the no-content
 * image instead of the list.
 */
package com.torrevo.widget;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class RecyclerAdapterObserver extends RecyclerView.AdapterDataObserver {

    final WidgetCustomRecyclerView widget;

    RecyclerAdapterObserver(WidgetCustomRecyclerView widgetCustomRecyclerView) {
        widget = widgetCustomRecyclerView;
    }

    /**
     * Assumes the widget's child views were found in onFinishInflate and that the RecyclerView
     * still has an adapter, which setAdapter keeps true by unregistering this observer whenever
     * the adapter is replaced.
     */
    private void updateViews() {
        Log.i(WidgetCustomRecyclerView.getLogTag(), "update: ");
        widget.progressBar.setVisibility(View.GONE);
        widget.loadMoreCard.setVisibility(View.GONE);
        widget.noContentImage.setVisibility(View.GONE);
        widget.retryButton.setVisibility(View.GONE);
        widget.recyclerView.setVisibility(View.VISIBLE);
        // Clearing loading re-arms checkLoadMore once a new page of data has arrived.
        widget.loading = false;
        if (widget.recyclerView.getAdapter().getItemCount() == 0) {
            widget.noContentImage.setVisibility(View.VISIBLE);
            widget.recyclerView.setVisibility(View.GONE);
        } else {
            widget.noContentImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onChanged() {
        super.onChanged();
        updateViews();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        super.onItemRangeChanged(positionStart, itemCount);
        updateViews();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
        updateViews();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
        updateViews();
    }
}
