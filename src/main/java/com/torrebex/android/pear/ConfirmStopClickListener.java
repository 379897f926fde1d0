/*
 * Handles the dialog's yes button by stopping the workout and handing the resulting session to the
 * hosting activity's summary screen.
 */
package com.torrebex.android.pear;

import android.content.DialogInterface;

/**
 * Listener for confirm dialog; actually stops the workout.
 */
final class ConfirmStopClickListener implements DialogInterface.OnClickListener {
    private StopWorkoutClickListener owner;

    ConfirmStopClickListener(StopWorkoutClickListener stopWorkoutClickListener) {
        this.owner = stopWorkoutClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The host activity must implement WorkoutCallbacks, or this cast throws
        // ClassCastException.
        owner.fragment.stopWorkout(true);
        ((WorkoutCallbacks) owner.fragment.getActivity()).showSummary(owner.fragment.buildSession(false));
    }
}
