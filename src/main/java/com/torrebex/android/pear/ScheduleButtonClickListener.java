/*
 * Commits the plan laid out on the schedule screen. It saves the fragment's scheduled workouts,
 * makes the plan with the JSON's sku the scheduled plan, writes start, end and weekdays onto it,
 * marks it active, and asks PlanActivity to sync. The UUID of the previously scheduled plan is
 * passed to syncPlan only when the scheduled plan changed.
 */
package com.torrebex.android.pear;

import android.view.View;

import com.torrebex.android.pear.log.dao.Plan;

import org.json.JSONException;

final class ScheduleButtonClickListener implements View.OnClickListener {
    private SchedulePlanFragment fragment;

    ScheduleButtonClickListener(SchedulePlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        Plan scheduledPlan = this.fragment.logService.getScheduledPlan();
        // Captured before setScheduledPlan so a switch to another plan can be detected at the end.
        String previousUuid = (scheduledPlan != null ? scheduledPlan.getUuid() : null);
        new StringBuilder("doSchedule() previousScheduledPlan: ").append(previousUuid);

        // Workouts are stored before the plan record. A JSON failure below returns with them
        // already saved.
        this.fragment.saveScheduledWorkouts(this.fragment.scheduledWorkouts);

        try {
            this.fragment.logService.setScheduledPlan(this.fragment.planJson.getString("sku"));

            new StringBuilder("doSchedule() plan: ").append(this.fragment.planJson.getString("title"))
                    .append(" sku: ").append(this.fragment.planJson.getString("sku"));

        } catch (JSONException e) {
            return;
        }

        // Read again after setScheduledPlan, so this is the newly scheduled plan's record.
        scheduledPlan = this.fragment.logService.getScheduledPlan();
        scheduledPlan.setStartDate(this.fragment.startDate);
        scheduledPlan.setEndDate(this.fragment.endDate);

        // Weekdays are stored as space-separated indexes with 0 for Sunday. For example, Monday,
        // Wednesday and Friday give "1 3 5 " with a trailing space.
        String dayString = "";
        for (int dayNum = 0; dayNum < 7; dayNum++) {

            if (this.fragment.selectedDays[dayNum])
                dayString += dayNum + " ";
        }

        new StringBuilder("doSchedule() selectedDays: ").append(dayString)
                .append(" scheduledFlag: ").append(scheduledPlan.getActive());

        scheduledPlan.setWeekdays(dayString);
        scheduledPlan.setActive(true);
        this.fragment.logService.updatePlan(scheduledPlan);

        String regen = null;
        String newUuid = scheduledPlan.getUuid();

        // The same UUID leaves regen null. With no previous plan, equalsIgnoreCase(null) is false,
        // so regen takes the null previousUuid and is still null.
        if (!newUuid.equalsIgnoreCase(previousUuid))
            regen = previousUuid;

        ((PlanActivity) this.fragment.getActivity()).syncPlan(regen);
    }
}
