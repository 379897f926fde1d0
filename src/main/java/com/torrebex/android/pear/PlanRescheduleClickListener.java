/*
 * Opens the schedule screen when the reschedule button is clicked. The fragment's activity must be
 * a PlanActivity, or the cast fails.
 */
package com.torrebex.android.pear;

import android.view.View;

final class PlanRescheduleClickListener implements View.OnClickListener {
    private PlanFragment fragment;
    
    PlanRescheduleClickListener(final PlanFragment planFragment) {
        fragment = planFragment;
    }

    @Override
    public final void onClick(final View view) {
        ((PlanActivity) fragment.getActivity()).showScheduleFragment();
    }
    
}
