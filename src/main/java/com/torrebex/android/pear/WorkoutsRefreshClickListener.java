/*
 * Click handler that opens the plan store through the workouts fragment, whichever view was
 * clicked.
 */
package com.torrebex.android.pear;

import android.view.View;

final class WorkoutsRefreshClickListener implements View.OnClickListener {

    private WorkoutsFragment fragment;

    WorkoutsRefreshClickListener(WorkoutsFragment workoutsFragment) {
        this.fragment = workoutsFragment;
    }


    @Override
    public final void onClick(View v) {
        fragment.openPlanStore();
    }
}
