/*
 * Dialog button handler that finishes the WorkoutActivity, whichever button was pressed.
 */
package com.torrebex.android.pear;

import android.content.DialogInterface;

final class WorkoutFinishClickListener implements DialogInterface.OnClickListener {

	WorkoutFinishClickListener(WorkoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

	private WorkoutActivity activity;
}
