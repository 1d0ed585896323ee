/*
 * On each click, builds a new MonthYearPickerDialog, attaches an EndDatePickerListener that holds
 * this listener, and shows the dialog through the activity's support fragment manager under the
 * tag "CalenderFragment".
 */
package com.torrevo.activities;

import android.view.View;

import app.dashboard.MonthYearPickerDialog;

/**
 * Opens a month and year picker that sets the filter end date.
 */
class CalendarOpenListener implements View.OnClickListener {
    final FilterOptionActivity activity;

    CalendarOpenListener(FilterOptionActivity filterOptionActivity) {
        this.activity = filterOptionActivity;
    }

    @Override
    public void onClick(View view) {
        EndDatePickerListener endDatePickerListener = new EndDatePickerListener(this);
        MonthYearPickerDialog monthYearPickerDialog = new MonthYearPickerDialog();
        monthYearPickerDialog.setOnDateSetListener(endDatePickerListener);
        monthYearPickerDialog.show(activity.getSupportFragmentManager(), "CalenderFragment");
    }
}
