/*
 * Forwards heart-rate readings from sensor broadcasts to the fragment's onHeartRate.
 */
package com.torrebex.android.pear;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives updates from the sensor
 */
final class HeartRateReceiver2 extends BroadcastReceiver {
    private WorkoutPlayerFragment fragment;

    HeartRateReceiver2(WorkoutPlayerFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action, or with a data type other than heart rate, are
        // dropped; the data type is compared case-insensitively.
        if ("com.torrebex.android.pear.SensorsManager.ACTION_DATA_AVAILABLE".equals(intent.getAction())) {
			String datatype = intent.getStringExtra("com.torrebex.android.pear.SensorsManager.DATA_TYPE");
			if (datatype.equalsIgnoreCase("com.torrebex.android.pear.SensorsManager.HEART_RATE_DATA")) {
				// A broadcast without the value extra yields 0, and that 0 is still passed to
				// onHeartRate.
				int value = intent.getIntExtra("com.torrebex.android.pear.SensorsManager.VALUE", 0);
				Log.v("HomeFragment", "onReceive... value: "+value);

                        // The reading is passed through unchanged, with no range check.
                        fragment.onHeartRate(value);
			}
		}
    }
}
