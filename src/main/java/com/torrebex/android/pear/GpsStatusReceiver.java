/*
 * Turns a GPS status broadcast into a bundle and hands it to the manager's observer through
 * restoreState. An intent carrying a location yields a GPS_LOCATION data bundle. Any other intent
 * yields a DEVICE_STATE bundle, which is 0 when the availability extra is true and -1 when it is
 * false or absent.
 */
package com.torrebex.android.pear;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

final class GpsStatusReceiver extends BroadcastReceiver {
	
	private LocationSensorManager manager;

	private GpsStatusReceiver(LocationSensorManager manager)
	{
		super();
		this.manager = manager;
	}

	/**
	 * The byte argument is ignored; it only selects this package-visible constructor.
	 */
	GpsStatusReceiver(LocationSensorManager manager, byte paramByte)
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
			if (intent.getBooleanExtra("availability", false)) {
				Log.v(LocationSensorManager.TAG, "doHandleNotificationUpdate() statusUpdate available");
				bundle.putInt("DEVICE_STATE", 0);
			} else {
				Log.v(LocationSensorManager.TAG, "doHandleNotificationUpdate() statusUpdate not available");
				bundle.putInt("DEVICE_STATE", -1);
			}
		}
		// The observer must already be set, and registerStateHandler sets it before registering
		// this receiver.
		this.manager.observer.restoreState(bundle);
	}
}
