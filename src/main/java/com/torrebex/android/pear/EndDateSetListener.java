/*
 * Takes the date chosen in the end-date picker and shows it as the fragment's end date. It then
 * rebuilds the schedule anchored on that end, so workouts are laid out backward from it.
 */
package com.torrebex.android.pear;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

final class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
    private EndDateClickListener clickListener;

    EndDateSetListener(EndDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        Calendar calendar = Calendar.getInstance();
        // set changes only year, month and day; the time of day stays at the current moment.
        calendar.set(year, monthOfYear, dayOfMonth);
        this.clickListener.fragment.showEndDate(new Date(calendar.getTimeInMillis()));
        // Must come before buildSchedule, which reads anchorFromStart to choose the walk
        // direction.
        this.clickListener.fragment.anchorFromStart = false;
        this.clickListener.fragment.buildSchedule();
    }
}
