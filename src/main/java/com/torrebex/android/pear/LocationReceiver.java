/*
 * Hands each location carried in a broadcast straight to the fragment.
 */
package com.torrebex.android.pear;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

/**
 * Broadcast receiver that passes location updates to the fragment.
 */
final class LocationReceiver extends BroadcastReceiver {
    private WorkoutPlayerFragment fragment;

    LocationReceiver(WorkoutPlayerFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        // getParcelableExtra returns null when the "location" extra is absent, and that null is
        // passed on to onLocation.
        Location location = intent.getParcelableExtra("location");
        fragment.onLocation(location);
    }
}
