/*
 * Forwards retry-button clicks to the widget's OnRetryClickListener, which must be set before the
 * first click.
 */
package com.torrevo.widget;

import android.view.View;

class RetryButtonClickListener implements View.OnClickListener {
    final WidgetCustomRecyclerView widget;

    RetryButtonClickListener(WidgetCustomRecyclerView myWidget) {
        widget = myWidget;
    }

    @Override
    public void onClick(View v) {
        widget.retryListener.onRetry();
    }
}
