/*
 * Handles the month and year picked as the filter's end. It moves to the last day of that month
 * and formats the instant as a GMT timestamp into endDate. It then labels btnEnd with the month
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

class EndDatePickerListener implements DatePickerDialog.OnDateSetListener {
    final CalendarOpenListener owner;

    EndDatePickerListener(CalendarOpenListener calendarOpenListener) {
        this.owner = calendarOpenListener;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        Log.i(FilterOptionActivity.TAG, "onDateSet: " + month + " : " + year);
        // Starts from now, so the hour, minute, second and millisecond of the pick carry into the
        // stored timestamp.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Calendar months are zero-based, so month 0 is January.
        calendar.set(Calendar.MONTH, month);
        // Setting day 1 before asking for the maximum stops a current day such as the 31st from
        // rolling into the next month when the chosen month is shorter, which would yield that
        // next month's length.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Last day of the chosen month
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date time = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // The literal 'Z' in the pattern matches the output only because the formatter is forced
        // to GMT.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        // The end date goes into endDate; February 2024 gives day 29.
        owner.activity.endDate = simpleDateFormat.format(time);
        // The month name is in US English, so month 2 shows "March - " followed by the year.
        owner.activity.btnEnd.setText(calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US) + " - " + year);
        Log.i(FilterOptionActivity.TAG, "onDateSet: EndDate " + owner.activity.endDate);
    }
}
