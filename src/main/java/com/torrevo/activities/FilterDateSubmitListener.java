package com.torrevo.activities;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

/**
 * Returns filter type 5 with the chosen period. The start month is held in startDate and the end
 * month in endDate (see StartDatePickerListener and EndDatePickerListener).
 */
class FilterDateSubmitListener implements View.OnClickListener {
    final FilterOptionActivity activity;

    FilterDateSubmitListener(FilterOptionActivity filterOptionActivity) {
        this.activity = filterOptionActivity;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(activity.startDate) || TextUtils.isEmpty(activity.endDate)) {
            Toast.makeText(activity, "Select start and end month", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.i(FilterOptionActivity.TAG, "onClick: period " + activity.startDate + " : " + activity.endDate);
        Intent intent = new Intent();
        intent.putExtra("start_date", activity.startDate);
        intent.putExtra("end_date", activity.endDate);
        intent.putExtra("filter_type", 5);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
