/*
 * Converts broadcasts for the GPS tracking action into observer bundles by the same rules as the
 * status receiver. A location extra gives SensorManagerID, DATA_TYPE GPS_LOCATION and DATA_VALUE.
 * Otherwise the availability extra gives DEVICE_STATE 0 for true, or -1 for false or missing.
 */
package com.torrebex.android.pear;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

final class GpsTrackingReceiver extends BroadcastReceiver {
	
	private LocationSensorManager manager;

	private GpsTrackingReceiver(LocationSensorManager manager)
	{
		super();
		this.manager = manager;
	}

	/**
	 * paramByte has no effect; the call just forwards to the private constructor.
	 */
	GpsTrackingReceiver(LocationSensorManager manager, byte paramByte)
	{
		this(manager);
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		Log.v(LocationSensorManager.TAG, "doHandleNotificationUpdate()");
		Location location = (Location)intent.getParcelableExtra("location");
		Bundle bundle;
		if (location != null) {
			Log.v(LocationSensorManager.TAG, "doHandleNotificationUpdate() locationUpdate");
			bundle = new Bundle();
			bundle.putString("SensorManagerID", LocationSensorManager.name);
			bundle.putString("DATA_TYPE", "GPS_LOCATION");
			bundle.putParcelable("DATA_VALUE", location);
		} else {
			bundle = new Bundle();
			bundle.putString("SensorManagerID", LocationSensorManager.name);
			// Defaulting to false means an intent with neither extra is reported as unavailable.
			if (intent.getBooleanExtra("availability", false)) {
				Log.v(LocationSensorManager.TAG, "doHandleNotificationUpdate() statusUpdate available");
				bundle.putInt("DEVICE_STATE", 0);
			} else {
				Log.v(LocationSensorManager.TAG, "doHandleNotificationUpdate() statusUpdate not available");
				bundle.putInt("DEVICE_STATE", -1);
			}
		}
		this.manager.observer.restoreState(bundle);
	}
}
