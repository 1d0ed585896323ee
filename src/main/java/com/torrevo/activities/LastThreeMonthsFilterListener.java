/*
 * Closes the filter screen with a range start three months back. The start is the first day of
 * that month at the current time of day, formatted as a GMT timestamp under "last_date", with
 * "filter_type" set to 3.
 */
package com.torrevo.activities;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

class LastThreeMonthsFilterListener implements View.OnClickListener {
    final FilterOptionActivity activity;

    LastThreeMonthsFilterListener(FilterOptionActivity filterOptionActivity) {
        this.activity = filterOptionActivity;
    }

    @Override
    public void onClick(View view) {
        Calendar calendar = Calendar.getInstance();
        // Going back across a year works: a click in February yields the 1st of November of the
        // previous year.
        calendar.add(Calendar.MONTH, -3);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date time = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String lastDate = simpleDateFormat.format(time);
        Log.i(FilterOptionActivity.TAG, "onClick: txtLast3Month " + lastDate);
        Intent intent = new Intent();
        intent.putExtra("last_date", lastDate);
        intent.putExtra("filter_type", 3);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
