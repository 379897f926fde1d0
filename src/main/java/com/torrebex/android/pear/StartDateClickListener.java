/*
 * Opens a date picker preset to the fragment's current start date. The chosen date goes to
 * StartDateSetListener, which reaches the fragment back through this listener's fragment field.
 */
package com.torrebex.android.pear;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

final class StartDateClickListener implements View.OnClickListener {
    final SchedulePlanFragment fragment;

     StartDateClickListener(SchedulePlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        Calendar calendar = Calendar.getInstance();
        // startDate is set to today in onCreateView, so it is never null once the view exists.
        calendar.setTime(this.fragment.startDate);

        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        new DatePickerDialog(this.fragment.getActivity(), new StartDateSetListener(this),
                year, monthOfYear, dayOfMonth).show();
    }
}
