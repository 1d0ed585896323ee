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
 * Returns filter type 2 with a start date at the first of the month one month back.
 */
class LastMonthFilterListener implements View.OnClickListener {
    final FilterOptionActivity activity;

    LastMonthFilterListener(FilterOptionActivity filterOptionActivity) {
        this.activity = filterOptionActivity;
    }

    @Override
    public void onClick(View view) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date time = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String lastDate = simpleDateFormat.format(time);
        Log.i(FilterOptionActivity.TAG, "onClick: txtLastMonth " + lastDate);
        Intent intent = new Intent();
        intent.putExtra("last_date", lastDate);
        intent.putExtra("filter_type", 2);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
