/*
 * Handles the stop button by asking for confirmation; only the dialog's yes button, through
 * ConfirmStopClickListener, stops the workout and shows the summary.
 */
package com.torrebex.android.pear;

import android.app.AlertDialog;
import android.view.View;

import com.torrebex.android.maccax.R;

/**
 * Intercepts clicks on the stop button, requiring confirmation.
 */
final class StopWorkoutClickListener implements View.OnClickListener {
    /**
     * Package-visible so ConfirmStopClickListener can reach the fragment.
     */
    final WorkoutPlayerFragment fragment;

    StopWorkoutClickListener(WorkoutPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setMessage(R.string.confirm_stop_workout_message)
                .setPositiveButton(R.string.yes, new ConfirmStopClickListener(this))
                .setNegativeButton(R.string.no, new CancelStopClickListener(this));
        // show returns at once; the workout keeps running until a button is chosen.
        builder.show();
        return;
    }
}
