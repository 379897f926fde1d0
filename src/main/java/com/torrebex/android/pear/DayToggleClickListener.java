/*
 * Handles taps on the seven weekday views of the schedule screen. The tapped view's tag gives the
 * day index, whose flag in the fragment's shared selectedDays array is flipped and redrawn. If at
 * least one day stays selected, the schedule is rebuilt and the schedule button is enabled. If
 * none remain, the button is disabled and an alert asks for a day.
 */
package com.torrebex.android.pear;

import android.app.AlertDialog;
import android.view.View;

import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.widgets.Button;

final class DayToggleClickListener implements View.OnClickListener {
    private SchedulePlanFragment fragment;

    DayToggleClickListener(SchedulePlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        // The tag is the Integer index set in SchedulePlanFragment.onCreateView: 0 for Sunday
        // through 6 for Saturday, matching selectedDays and dayViewIds.
        int which = ((Integer) view.getTag()).intValue();

        this.fragment.selectedDays[which] = !this.fragment.selectedDays[which];

        this.fragment.updateDayView(which, this.fragment.selectedDays[which]);

        int count;

        // Reuses which as the loop index, so the tapped index is no longer held after this point.
        for (count = 0, which = 0; which < this.fragment.selectedDays.length; which++)
            if (this.fragment.selectedDays[which])
                count++;

        boolean enabled = (count == 0 ? false : true);

        if (enabled) {

            // Rebuilding needs at least one selected day, because stepDate keeps stepping until it
            // lands on a selected weekday.
            this.fragment.buildSchedule();

            Button scheduleButton = (Button) this.fragment.getActivity().findViewById(R.id.schedule_plan_button);

            if (!scheduleButton.isEnabled())
                scheduleButton.setEnabled(true);
        } else {

            ((Button) this.fragment.getActivity().findViewById(R.id.schedule_plan_button)).setEnabled(false);

            AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
            builder.setMessage("Need at least one day selected").setTitle("Calendar");

            builder.setPositiveButton("ok", new NoOpDayDialogListener(this.fragment));

            builder.create().show();
        }
    }
}
