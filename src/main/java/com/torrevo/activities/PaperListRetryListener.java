/*
 * Retry handler for the paper list's custom RecyclerView. Each retry starts ServicePaperList again
 * from the paper list activity.
 */
package com.torrevo.activities;

import android.content.Intent;

import com.torrevo.Service.ServicePaperList;
import com.torrevo.widget.WidgetCustomRecyclerView;

class PaperListRetryListener implements WidgetCustomRecyclerView.OnRetryClickListener {
    final PaperListActivity activity;

    PaperListRetryListener(PaperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        Intent intent = new Intent(activity, ServicePaperList.class);
        activity.startService(intent);
    }
}
