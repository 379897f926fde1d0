/*
 * Opens PlanActivity's schedule screen when the start button is clicked, which is the same action
 * as the reschedule button.
 */
package com.torrebex.android.pear;

import android.view.View;

final class PlanStartClickListener implements View.OnClickListener {
	private PlanFragment fragment;
	
	PlanStartClickListener(final PlanFragment planFragment) {
		fragment = planFragment;
	}
	
	@Override
    public final void onClick(final View view) {
		((PlanActivity) fragment.getActivity()).showScheduleFragment();
    }

}
