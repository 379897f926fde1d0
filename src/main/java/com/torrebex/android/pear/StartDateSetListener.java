/*
 * Takes the date chosen in the start-date picker and shows it as the fragment's start date. It
 * then rebuilds the schedule anchored on that start, so the end date is derived from it.
 */
package com.torrebex.android.pear;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

final class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
    private StartDateClickListener clickListener;

    StartDateSetListener(StartDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // set changes only year, month and day; the time of day stays at the current moment.
        calendar.set(year, monthOfYear, dayOfMonth);
        this.clickListener.fragment.showStartDate(new Date(calendar.getTimeInMillis()));
        // Must come before buildSchedule, which reads anchorFromStart to choose the walk
        // direction.
        this.clickListener.fragment.anchorFromStart = true;
        this.clickListener.fragment.buildSchedule();
    }
}
