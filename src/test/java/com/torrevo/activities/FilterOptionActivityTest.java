/*
 * Checks the two ways FilterOptionActivity returns a date filter to its caller: the last-month
 * shortcut and a custom month range picked in month-year dialogs. Each test reads filter_type and
 * the date strings from the result intent. Each date string starts with a yyyy-MM-dd date followed
 * by T. Activities are registered with ArticleTestSupport.track and closed by
 * ArticleTestSupport.finish after each test.
 */
package com.torrevo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;

import com.torrevo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class FilterOptionActivityTest {

    @org.junit.After
    public void tearDown() {
        ArticleTestSupport.finish();
    }

    @Test
    public void lastMonthReturnsFilterTwoFromFirstOfLastMonth() {
        FilterOptionActivity activity = ArticleTestSupport.track(Robolectric.buildActivity(FilterOptionActivity.class)).setup().get();
        activity.findViewById(R.id.txtLastMonth).performClick();

        // Calendar.add rolls the year back when needed: from month 0 of year Y it gives month 11
        // of Y-1, so the expected prefix is (Y-1)-12-01T.
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(2, result.getIntExtra("filter_type", 0));
        // Calendar.MONTH is zero-based, hence the + 1, and %02d pads it, so month index 2 becomes
        // 03.
        assertTrue(result.getStringExtra("last_date").startsWith(
                String.format("%04d-%02d-01T", lastMonth.get(Calendar.YEAR), lastMonth.get(Calendar.MONTH) + 1)));
        assertTrue(activity.isFinishing());
    }

    /** Picks month/year in the MonthYearPickerDialog the button opens. */
    private static void pick(FilterOptionActivity activity, int buttonId, int year, int month) {
        activity.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker years = dialog.findViewById(R.id.picker_year);
        // The year picker must reach the current year, or a range ending this year could not be
        // chosen.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), years.getMaxValue());
        years.setValue(year);
        ((NumberPicker) dialog.findViewById(R.id.picker_month)).setValue(month);
        // The positive button confirms the choice; the button text checked later comes from this
        // confirmation.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chosenPeriodReachesTheCurrentYearAndReturnsFilterFive() {
        FilterOptionActivity activity = ArticleTestSupport.track(Robolectric.buildActivity(FilterOptionActivity.class)).setup().get();
        View period = activity.findViewById(R.id.container_period);
        // The period pickers stay hidden until the specified-period checkbox is clicked.
        assertEquals(View.GONE, period.getVisibility());
        activity.findViewById(R.id.chkSpecifiedPeriod).performClick();
        assertEquals(View.VISIBLE, period.getVisibility());

        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // The range crosses a year boundary, from March of last year to February of this year.
        // Month values are zero-based Calendar constants that the button text shows as month
        // names.
        pick(activity, R.id.btnStart, thisYear - 1, Calendar.MARCH);
        pick(activity, R.id.btnEnd, thisYear, Calendar.FEBRUARY);
        assertEquals("March - " + (thisYear - 1), activity.btnStart.getText().toString());
        assertEquals("February - " + thisYear, activity.btnEnd.getText().toString());

        activity.findViewById(R.id.btnApplyFilter).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(5, result.getIntExtra("filter_type", 0));
        // The start of the range is returned as the first day of its month, 03-01.
        assertTrue(result.getStringExtra("start_date").startsWith((thisYear - 1) + "-03-01T"));
        // end_date is pinned only to its year and month; its day is not asserted.
        assertTrue(result.getStringExtra("end_date").startsWith(thisYear + "-02-"));
    }
}
