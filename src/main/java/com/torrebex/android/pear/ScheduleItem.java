/*
 * Immutable row data for the schedule list: a date and, for scheduled days, a title, subtitle and
 * workout ID.
 */
package com.torrebex.android.pear;

import java.util.Date;

final class ScheduleItem {
    final Date date;
    final String title;
    final String subtitle;
    final boolean scheduled;
    final String workoutId;


    /**
     * Empty day: scheduled is false, and the texts and workout ID are null.
     */
    public ScheduleItem(WorkoutScheduleFragment wsf, Date d) {
        this.date = d;
        this.title = null;
        this.subtitle = null;
        this.scheduled = false;
        this.workoutId = null;
    }

    /**
     * Scheduled day: scheduled is true for every item built here.
     */
    public ScheduleItem(WorkoutScheduleFragment wsf, Date d, String t, String s, int st, String w) {
        this.date = d;
        this.title = t;
        this.subtitle = s;
        this.scheduled = true;
        this.workoutId = w;

    }

    public final String getWorkoutId() {
        return this.workoutId;
    }
}
