/*
 * Opens a date picker preset to the fragment's current end date. The chosen date goes to
 * EndDateSetListener, which reaches the fragment back through this listener's fragment field.
 */
package com.torrebex.android.pear;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

final class EndDateClickListener implements View.OnClickListener {
    final SchedulePlanFragment fragment;

    EndDateClickListener(SchedulePlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        Calendar calendar = Calendar.getInstance();
        // endDate must already be set, by buildSchedule or an earlier pick, because
        // Calendar.setTime cannot take null.
        calendar.setTime(this.fragment.endDate);

        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        new DatePickerDialog(this.fragment.getActivity(), new EndDateSetListener(this),
                year, monthOfYear, dayOfMonth).show();
    }
}
