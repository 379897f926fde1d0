/*
 * Dialog button handler that asks the schedule fragment to download the workout whose ID it was
 * given, whichever button was pressed.
 */
package com.torrebex.android.pear;

import android.content.DialogInterface;

final class ScheduleDialogClickListener implements DialogInterface.OnClickListener {

    private WorkoutScheduleFragment fragment;
    private String workoutId;

    ScheduleDialogClickListener(WorkoutScheduleFragment fragment, String workoutId) {
        this.fragment = fragment;
        this.workoutId = workoutId;
    }

    public final void onClick(DialogInterface dialog, int whichButton) {
        this.fragment.downloadWorkout(this.workoutId);
    }

}
