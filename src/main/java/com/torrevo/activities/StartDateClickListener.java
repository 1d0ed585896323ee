/*
 * On each click, opens a month-year picker for the filter's start. It hands the picker a new
 * StartDatePickerListener that holds this listener, so the picked month reaches activity.startDate
 * and btnStart.
 */
package com.torrevo.activities;

import android.view.View;

import app.dashboard.MonthYearPickerDialog;

class StartDateClickListener implements View.OnClickListener {
    final FilterOptionActivity activity;

    StartDateClickListener(FilterOptionActivity filterOptionActivity) {
        this.activity = filterOptionActivity;
    }

    @Override
    public void onClick(View view) {
        // A fresh listener for every click, each reaching the activity through this object's
        // activity field.
        StartDatePickerListener startDatePickerListener = new StartDatePickerListener(this);
        MonthYearPickerDialog monthYearPickerDialog = new MonthYearPickerDialog();
        monthYearPickerDialog.setOnDateSetListener(startDatePickerListener);
        // The fragment manager comes from activity.getSupportFragmentManager(); the tag names this
        // dialog.
        monthYearPickerDialog.show(activity.getSupportFragmentManager(), "CalenderFragment");
    }
}
