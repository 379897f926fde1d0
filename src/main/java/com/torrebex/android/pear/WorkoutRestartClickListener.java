/*
 * Restarts the workout from a dialog button. The player fragment is first marked cancelled and
 * reset, and only then does WorkoutActivity.restartWorkout run.
 */
package com.torrebex.android.pear;

import android.content.DialogInterface;

final class WorkoutRestartClickListener implements DialogInterface.OnClickListener {

	WorkoutRestartClickListener(WorkoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.playerFragment.setCancelled(true);
		activity.playerFragment.reset();
		activity.restartWorkout();
	}

	private WorkoutActivity activity;
}
