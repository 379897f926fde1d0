/*
 * Dialog button handler that starts the workout player on WorkoutActivity, whichever button
 * triggered it.
 */
package com.torrebex.android.pear;

import android.content.DialogInterface;

final class WorkoutContinueClickListener implements DialogInterface.OnClickListener {

	WorkoutContinueClickListener(WorkoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.startWorkoutPlayer();
	}

	private WorkoutActivity activity;
}
