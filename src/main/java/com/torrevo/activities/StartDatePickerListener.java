/*
 * Handles the start month and year picked in the filter. It stores the first day of that month, at
 * the current time of day, as a GMT timestamp in startDate. It then labels btnStart with the month
 * name and year.
 */
package com.torrevo.activities;

import android.app.DatePickerDialog;
import android.util.Log;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

class StartDatePickerListener implements DatePickerDialog.OnDateSetListener {
    final StartDateClickListener owner;

    StartDatePickerListener(StartDateClickListener startDateClickListener) {
        this.owner = startDateClickListener;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        Log.i(FilterOptionActivity.TAG, "onDateSet: " + month + " : " + year);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Month is zero-based, so 11 is December; the picked day is ignored and forced to 1 below.
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date time = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // Forcing GMT is what makes the literal 'Z' in the pattern accurate.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        owner.activity.startDate = simpleDateFormat.format(time);
        // The month name is in US English, so month 0 shows "January - " followed by the year.
        owner.activity.btnStart.setText(calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US) + " - " + year);
        Log.i(FilterOptionActivity.TAG, "onDateSet: StartDate " + owner.activity.startDate);
    }
}
