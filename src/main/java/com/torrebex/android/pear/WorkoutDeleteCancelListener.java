/*
 * Cancel button of the delete dialog: it only clears skipNextClick, which WorkoutLongClickListener
 * set when the dialog was opened.
 */
package com.torrebex.android.pear;

import android.content.DialogInterface;

final class WorkoutDeleteCancelListener implements DialogInterface.OnClickListener {
    private WorkoutLongClickListener listener;

    WorkoutDeleteCancelListener(WorkoutLongClickListener wlcl) {
        listener = wlcl;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        listener.fragment.skipNextClick = false;
    }
}
