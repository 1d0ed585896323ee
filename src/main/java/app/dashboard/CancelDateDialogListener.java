/*
 * Handles the picker's Cancel button by cancelling the Dialog that the given MonthYearPickerDialog
 * holds; nothing is passed on.
 */
package app.dashboard;

import android.content.DialogInterface;

class CancelDateDialogListener implements DialogInterface.OnClickListener{
    final MonthYearPickerDialog dialog;

    CancelDateDialogListener(MonthYearPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface v, int which) {
        dialog.getDialog().cancel();
    }
}
