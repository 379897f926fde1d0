/*
 * Broadcast receiver that speaks the on-demand stats chosen in settings whenever it is triggered.
 */
package com.torrebex.android.pear;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;

/**
 * Speaks the on-demand stats when a broadcast arrives, unless the workout is paused.
 */
final class IntervalSettingsReceiver extends BroadcastReceiver {
    private WorkoutPlayerFragment fragment;

    IntervalSettingsReceiver(WorkoutPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        try {
            // Checked on each broadcast, so nothing is spoken while the workout is paused and
            // nothing is held back for later.
            if (!fragment.paused) {
                fragment.speak(SettingsActivity.getOnDemandStats(fragment.getActivity()));
            }
        } catch (IOException e) {
            // Speech failures are printed and otherwise ignored.
            e.printStackTrace();
        }
    }
}
