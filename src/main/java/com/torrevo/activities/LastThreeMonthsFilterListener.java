package com.torrevo.activities;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Returns filter type 3 with a start date at the first of the month three months back.
 */
class LastThreeMonthsFilterListener implements View.OnClickListener {
    final FilterOptionActivity activity;

    LastThreeMonthsFilterListener(FilterOptionActivity filterOptionActivity) {
        this.activity = filterOptionActivity;
    }

    @Override
    public void onClick(View view) {
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.MONTH, -3);
        // Set after moving back, so on May 20 the start is February 1, local time.
        instance.set(Calendar.DAY_OF_MONTH, 1);
        Date time = instance.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // Formatted in GMT with a literal Z, so east of GMT the date can land on the day before.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String format = simpleDateFormat.format(time);
        Log.i(FilterOptionActivity.TAG, "onClick: txtLast3Month " + format);
        Intent intent = new Intent();
        intent.putExtra("last_date", format);
        intent.putExtra("filter_type", 3);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
