/*
 * Builds a month and year picker dialog from two NumberPickers that default to the current month
 * and year. Select passes the chosen values to the listener set by setOnDateSetListener, through
 * SetDateDialogListener. Cancel closes the dialog through CancelDateDialogListener.
 */
package app.dashboard;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;
import com.torrevo.R;

import java.util.Calendar;

public class MonthYearPickerDialog extends DialogFragment {
    /**
     * Must be set before Select is pressed, because SetDateDialogListener calls it directly.
     */
    DatePickerDialog.OnDateSetListener dateSetListener;

    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener dateSetListener) {
        this.dateSetListener = dateSetListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        Calendar calendar = Calendar.getInstance();

        View dialog = inflater.inflate(R.layout.fragment_calender, null);
        final NumberPicker monthPicker = (NumberPicker) dialog.findViewById(R.id.picker_month);
        final NumberPicker yearPicker = (NumberPicker) dialog.findViewById(R.id.picker_year);

        // Months use the zero-based numbering of Calendar, 0 for January to 11 for December. This
        // lets Calendar.MONTH serve as the default, and the labels map by index.
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setValue(calendar.get(Calendar.MONTH));
        monthPicker.setDisplayedValues(new String[] {"JAN", "FEB", "MAR","APR","MAY","JUN","JUL","AUG","SEP","OCT","NOV","DEC"});

        int year = calendar.get(Calendar.YEAR);
        // Years run from 2014 to the current year.
        yearPicker.setMinValue(2014);
        yearPicker.setMaxValue(year);
        yearPicker.setValue(year);

        builder.setView(dialog)
                // Add action buttons
                .setPositiveButton("Select",new  SetDateDialogListener(MonthYearPickerDialog.this,yearPicker,monthPicker)
                )
                .setNegativeButton("Cancel", new CancelDateDialogListener(MonthYearPickerDialog.this));
        return builder.create();
    }
}
