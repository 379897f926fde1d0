/*
 * The start button casts the host to AudioCallback and calls onAudioReset. WorkoutFragment checks
 * the host for that interface when its activity is created.
 */
package com.torrebex.android.pear;

import android.view.View;

final class WorkoutStartClickListener implements View.OnClickListener {
	WorkoutStartClickListener(WorkoutFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onClick(View view) {
		((AudioCallback)fragment.getActivity()).onAudioReset();
	}

	private WorkoutFragment fragment;
}
