/*
 * Closes the filter screen with a range start six months back. The start is the first day of that
 * month at the current time of day, formatted as a GMT timestamp under "last_date", with
 * "filter_type" set to 4.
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

class LastSixMonthsFilterListener implements View.OnClickListener {
    final FilterOptionActivity activity;

    LastSixMonthsFilterListener(FilterOptionActivity filterOptionActivity) {
        this.activity = filterOptionActivity;
    }

    @Override
    public void onClick(View view) {
        Calendar calendar = Calendar.getInstance();
        // Subtracting months clamps the day, and day 1 is set right after, so a click on any day
        // of month M yields the 1st of month M minus six.
        calendar.add(Calendar.MONTH, -6);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date time = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // Printed in GMT, so the date part is the GMT date of that local instant and can differ
        // from the local date near midnight.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String lastDate = simpleDateFormat.format(time);
        Log.i(FilterOptionActivity.TAG, "onClick: txtLast6Month " + lastDate);
        Intent intent = new Intent();
        intent.putExtra("last_date", lastDate);
        intent.putExtra("filter_type", 4);
        // The caller gets last_date and filter_type through onActivityResult, with RESULT_OK.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
