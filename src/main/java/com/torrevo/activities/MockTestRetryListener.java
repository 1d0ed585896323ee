/*
 * Retry handler for the mock test list's custom RecyclerView. Each retry calls the activity's
 * fetchMockTests() directly.
 */
package com.torrevo.activities;

import com.torrevo.widget.WidgetCustomRecyclerView;

class MockTestRetryListener implements WidgetCustomRecyclerView.OnRetryClickListener {
    final MockTestListActivity activity;

    MockTestRetryListener(MockTestListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.fetchMockTests();
    }
}
