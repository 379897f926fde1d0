/*
 * Runnable that tells the schedule fragment's list adapter its data changed; that adapter must be
 * a ScheduleAdapter for the cast to succeed.
 */
package com.torrebex.android.pear;

final class NotifyAdapterRunnable implements Runnable {
    private WorkoutScheduleFragment fragment;

    NotifyAdapterRunnable(WorkoutScheduleFragment w) {
        fragment = w;
    }

    public final void run() {
        ScheduleAdapter adapter = (ScheduleAdapter) fragment.getListAdapter();
        adapter.notifyDataSetChanged();
    }
}
