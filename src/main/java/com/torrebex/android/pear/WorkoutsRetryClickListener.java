/*
 * Dialog button that starts the workout activity for the stored id with the same second argument,
 * 0, that WorkoutsJsonCallback passes.
 */
package com.torrebex.android.pear;

import android.content.DialogInterface;

final class WorkoutsRetryClickListener implements
        DialogInterface.OnClickListener {
    private WorkoutsFragment fragment;
    private String workoutId;

    WorkoutsRetryClickListener(WorkoutsFragment f, String wid) {
        fragment = f;
        workoutId = wid;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.startWorkoutActivity(workoutId, 0);
    }
}
