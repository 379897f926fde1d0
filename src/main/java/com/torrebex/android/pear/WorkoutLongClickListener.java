/*
 * A long click on a workouts list row opens a delete confirmation for that row, whose buttons are
 * handled by WorkoutDeleteConfirmListener and WorkoutDeleteCancelListener. The fragment field is
 * package-visible so those listeners reach it through this object.
 */
package com.torrebex.android.pear;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class WorkoutLongClickListener implements AdapterView.OnItemLongClickListener {

    final WorkoutsFragment fragment;

    private WorkoutLongClickListener(WorkoutsFragment f) {
        fragment = f;
    }

    WorkoutLongClickListener(WorkoutsFragment f, byte ignored) {
        this(f);
    }

    @Override
    public boolean onItemLongClick(final AdapterView parent, final View view,
            final int position, final long id) {

        // Set before anything else, then cleared again when the row has no name, in which case no
        // dialog is shown.
        fragment.skipNextClick = true;

        String workoutName = fragment.getWorkoutNameBasedOnPosition(position);
        if (workoutName == null) {
            fragment.skipNextClick = false;
            return false;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(
                fragment.getActivity());

        builder.setMessage("Are you sure that You want to delete " + workoutName).setTitle(
                "Delete workout").setPositiveButton(
                "ok",
                new WorkoutDeleteConfirmListener(this, position));
        builder.setNegativeButton("cancel",
                new WorkoutDeleteCancelListener(this));

        AlertDialog dialog = builder.create();
        dialog.show();

        WorkoutsFragment.log("onItemLongClick position: " + id + " id: "
                + id);

        // Returns false in every case, telling the AdapterView that the long click was not
        // consumed.
        return false;

    }
}
