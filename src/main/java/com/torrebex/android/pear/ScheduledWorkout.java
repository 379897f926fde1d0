/*
 * Pairs one plan workout's JSON with the date buildSchedule assigned to it; saveScheduledWorkouts
 * reads both fields back.
 */
package com.torrebex.android.pear;

import java.util.Date;

import org.json.JSONObject;

final class ScheduledWorkout {
    Date date;
    JSONObject workout;

    public ScheduledWorkout(SchedulePlanFragment fragment, Date date, JSONObject workout) {
        this.date = date;
        this.workout = workout;
    }
}
