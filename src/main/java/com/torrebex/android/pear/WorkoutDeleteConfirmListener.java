/*
 * Confirm button of the delete dialog: it clears skipNextClick and deletes whatever the row at the
 * position captured at long-click time refers to.
 */
package com.torrebex.android.pear;

import android.content.DialogInterface;

final class WorkoutDeleteConfirmListener implements
        DialogInterface.OnClickListener {
    private WorkoutLongClickListener listener;
    private int position;

    WorkoutDeleteConfirmListener(WorkoutLongClickListener wlcl, int pos) {
        listener = wlcl;
        position = pos;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        listener.fragment.skipNextClick = false;

        // Plans are checked first; calibration and free-form positions are never deleted, and a
        // position that is none of these is left alone.
        if (listener.fragment.isPlanPosition(position)) {
            listener.fragment.deletePlan(position);
        } else if (!listener.fragment.isCalibrationPosition(position)
                && !listener.fragment.isFreeFormPosition(position)) {
            if (listener.fragment.isWorkoutPosition(position)) {
                listener.fragment.deleteWorkout(position);
            }
        }
    }
}
