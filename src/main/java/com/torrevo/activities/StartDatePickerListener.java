package com.torrevo.activities;

import android.app.DatePickerDialog;
import android.util.Log;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stores the first day of the picked month as the filter start and labels the button.
 */
class StartDatePickerListener implements DatePickerDialog.OnDateSetListener {
    final StartDateClickListener owner;

    StartDatePickerListener(StartDateClickListener startDateClickListener) {
        this.owner = startDateClickListener;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        Log.i(FilterOptionActivity.TAG, "onDateSet: " + month + " : " + year);
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.YEAR, year);
        // Month is zero-based, as the Calendar constants expect.
        instance.set(Calendar.MONTH, month);
        // The picked day is ignored; the start is always the first of the month.
        instance.set(Calendar.DAY_OF_MONTH, 1);
        Date time = instance.getTime();
        String str = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(str);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        // The start date goes into endDate, so readers of that field get the start.
        owner.activity.endDate = simpleDateFormat.format(time);
        // The label uses US month names, for example "March - 2023".
        owner.activity.btnStart.setText(instance.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US) + " - " + year);
        Log.i(FilterOptionActivity.TAG, "onDateSet: StartDate " + owner.activity.endDate);
    }
}
