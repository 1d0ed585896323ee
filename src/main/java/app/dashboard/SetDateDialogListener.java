/*
 * On Select, passes the picker's year, its zero-based month and day 1 to the dialog's date
 * listener, with a null picker view. For example, the third month of the chosen year arrives as
 * month 2, day 1.
 */
package app.dashboard;

import android.content.DialogInterface;
import android.widget.NumberPicker;

class SetDateDialogListener implements DialogInterface.OnClickListener{
    final NumberPicker yearPicker;
    final NumberPicker monthPicker;
    final MonthYearPickerDialog dialog;

    SetDateDialogListener(MonthYearPickerDialog dialog, NumberPicker yearPicker, NumberPicker monthPicker) {
        this.dialog = dialog;
        this.yearPicker = yearPicker;
        this.monthPicker = monthPicker;
    }



    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dateSetListener.onDateSet(null, yearPicker
                .getValue(), monthPicker.getValue(), 1);
    }
}
