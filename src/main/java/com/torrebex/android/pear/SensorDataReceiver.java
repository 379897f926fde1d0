/*
 * Receives the sensor manager's data broadcasts and forwards heart-rate values, location fixes and
 * service status intents to the sensor bar fragment, choosing by the DATA_TYPE extra. Broadcasts
 * with any other action are ignored.
 */
package com.torrebex.android.pear;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

final class SensorDataReceiver extends BroadcastReceiver {
    private SensorBarFragment fragment;

    SensorDataReceiver(SensorBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        SensorBarFragment.log("onReceive...");

        if("com.torrebex.android.pear.SensorsManager.ACTION_DATA_AVAILABLE".equals(intent.getAction())) {

            // DATA_TYPE must be present on this action, because equalsIgnoreCase is called on it
            // directly.
            String dataType = intent.getStringExtra("com.torrebex.android.pear.SensorsManager.DATA_TYPE");

            if(dataType.equalsIgnoreCase("com.torrebex.android.pear.SensorsManager.HEART_RATE_DATA")) {
                // Falls back to 0 when the VALUE extra is missing.
                int newHr = intent.getIntExtra("com.torrebex.android.pear.SensorsManager.VALUE", 0);
                SensorBarFragment.log("onReceive...HEART_RATE_DATA value: "
                        + newHr);
                this.fragment.handleHeartRate(newHr);

            } else if(dataType.equalsIgnoreCase("com.torrebex.android.pear.SensorsManager.LOCATION_DATA")) {
                SensorBarFragment.log("onReceive...LOCATION_DATA");
                // Here the same VALUE key carries a Parcelable Location instead of an int.
                Location location = intent.getParcelableExtra("com.torrebex.android.pear.SensorsManager.VALUE");
                this.fragment.handleLocation(location);
            }

            // The three type strings differ, so at most one of these branches runs for a
            // broadcast.
            if(dataType.equalsIgnoreCase("com.torrebex.android.pear.SensorsManager.SERVICE_STATUS")) {
                SensorBarFragment.log("onReceive...DEVICE_STATUS");
                // The whole intent is passed so the fragment can read its own status extras.
                this.fragment.handleDeviceStatus(intent);
            }
        }
    }
}
