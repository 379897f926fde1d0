/*
 * Button handler that opens the workout schedule when logService reports a current plan and shows
 * the no-plan dialog otherwise; logService must already be set.
 */
package com.torrebex.android.pear;

import android.view.View;

final class WorkoutsButtonClickListener implements View.OnClickListener {
    private WorkoutsFragment fragment;

    WorkoutsButtonClickListener(WorkoutsFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.logService.getCurrentPlan() != null) {
            this.fragment.openWorkoutSchedule();
        } else {
            this.fragment.showNoPlanDialog();
        }
    }
}
