/*
 * Receives download service broadcasts for WorkoutsFragment and refreshes its lists when an item
 * or a workout changes download state. Only the download service event action is handled; an item
 * SKU takes priority, and the workout id is read only when no SKU is present. Broadcasts carrying
 * neither extra change nothing.
 */
package com.torrebex.android.pear;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DownloadEventReceiver2 extends BroadcastReceiver {
    private WorkoutsFragment fragment;

    private DownloadEventReceiver2(WorkoutsFragment f) {
        fragment = f;
    }

    /**
     * The byte parameter is ignored; this package-visible constructor only delegates to the
     * private one, which code outside the class cannot call.
     */
    DownloadEventReceiver2(WorkoutsFragment f, byte ignored) {
        this(f);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        WorkoutsFragment.log("DownloadServiceEventReceiver onReceive() action: "
                + action);
        if ("com.torrebex.android.downloadmanager.downloadservice.DOWNLOAD_SERVICE_EVENT".equals(action)) {
            String sku = intent.getStringExtra("com.torrebex.android.downloadmanager.downloadservice.ITEM_SKU");
            if (sku != null) {
                // When the status extra is missing, 2 is used; the status only appears in the
                // message and does not change what is refreshed.
                int stat = intent.getIntExtra(
                        "com.torrebex.android.downloadmanager.downloadservice.DOWNLOAD_STATUS",
                        2);
                WorkoutsFragment.log("DownloadServiceEventReceiver onReceive() sku: "
                        + sku
                        + " "
                        + "downloadStatus: "
                        + stat);
                fragment.refreshCursors();
            } else {
                // check if it's a workout
                String workoutId = intent
                        .getStringExtra("com.torrebex.android.downloadmanager.downloadservice.WORKOUT_ID");
                if (workoutId != null) {
                    int stat = intent.getIntExtra(
                            "com.torrebex.android.downloadmanager.downloadservice.DOWNLOAD_STATUS",
                            2);
                    WorkoutsFragment.log("DownloadServiceEventReceiver onReceive() workoutId: "
                            + workoutId
                            + " "
                            + "downloadStatus: "
                            + stat);

                    // Today's spinner is hidden if this is today's workout, then the cursors are
                    // refreshed, so the list shows the new download state.
                    fragment.hideTodaysDownloadProgress(workoutId);

                    fragment.refreshCursors();
                }
            }
        }
    }
}
