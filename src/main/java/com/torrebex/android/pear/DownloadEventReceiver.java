/*
 * Broadcast receiver that refreshes the schedule fragment's list when the download service reports
 * an event. An event with the matching action is handled when it carries an item SKU or, failing
 * that, a workout ID. The download status is read only for the log line and defaults to 2 when the
 * extra is absent. Events with any other action, or with neither extra, are ignored.
 */
package com.torrebex.android.pear;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DownloadEventReceiver extends BroadcastReceiver {
    private WorkoutScheduleFragment fragment;

    DownloadEventReceiver(WorkoutScheduleFragment wsf) {
        fragment = wsf;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        WorkoutScheduleFragment.log("DownloadServiceEventReceiver onReceive() action: " + action);

        if ("com.torrebex.android.downloadmanager.downloadservice.DOWNLOAD_SERVICE_EVENT".equals(action)) {
            String sku = intent.getStringExtra("com.torrebex.android.downloadmanager.downloadservice.ITEM_SKU");

            // events carry either an item SKU or a workout ID
            if (sku != null) {
                // The status only feeds the log line; the list refresh happens whatever its value.
                int downloadStatus = intent.getIntExtra("com.torrebex.android.downloadmanager.downloadservice.DOWNLOAD_STATUS", 2);
                WorkoutScheduleFragment.log("DownloadServiceEventReceiver onReceive() sku: " + sku + " downloadStatus: " + downloadStatus);
                fragment.refreshList();
            } else {
                String workoutId = intent.getStringExtra("com.torrebex.android.downloadmanager.downloadservice.WORKOUT_ID");

                if (workoutId != null) {
                    int downloadStatus = intent.getIntExtra("com.torrebex.android.downloadmanager.downloadservice.DOWNLOAD_STATUS", 2);
                    WorkoutScheduleFragment.log("DownloadServiceEventReceiver onReceive() workoutId: " + workoutId + " downloadStatus: " + downloadStatus);
                    fragment.refreshList();
                }
            }
        }
    }
}
