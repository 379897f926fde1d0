/*
 * Serves as the OK handler of the no-day-selected alert in DayToggleClickListener; the click runs
 * no code of its own.
 */
package com.torrebex.android.pear;

import android.content.DialogInterface;

final class NoOpDayDialogListener implements DialogInterface.OnClickListener {
    NoOpDayDialogListener(SchedulePlanFragment fragment) {
    }

     @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
