package com.torrebex.android.pear;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

/**
 * Turns broadcasts into observer bundles. A "location" extra takes precedence; without one the
 * intent is read as an availability update.
 */
final class GpsTrackingReceiver extends BroadcastReceiver {
	
	private LocationSensorManager manager;

	private GpsTrackingReceiver(LocationSensorManager paramLocationSensorManager)
	{
		super();
		this.manager = paramLocationSensorManager;
	}

	GpsTrackingReceiver(LocationSensorManager paramLocationSensorManager, byte paramByte)
	{
		this(paramLocationSensorManager);
	}

	@Override
	public final void onReceive(Context paramContext, Intent paramIntent)
	{
		Log.v(LocationSensorManager.TAG, "doHandleNotificationUpdate()");
		Location localLocation = (Location)paramIntent.getParcelableExtra("location");
		Bundle localBundle;
		if (localLocation != null) {
			Log.v(LocationSensorManager.TAG, "doHandleNotificationUpdate() locationUpdate");
			localBundle = new Bundle();
			localBundle.putString("SensorManagerID", LocationSensorManager.name);
			localBundle.putString("DATA_TYPE", "GPS_LOCATION");
			localBundle.putParcelable("DATA_VALUE", localLocation);
		} else {
			localBundle = new Bundle();
			localBundle.putString("SensorManagerID", LocationSensorManager.name);
			// A missing "availability" extra counts as unavailable and gives DEVICE_STATE -1;
			// available gives 0.
			if (paramIntent.getBooleanExtra("availability", false)) {
				Log.v(LocationSensorManager.TAG, "doHandleNotificationUpdate() statusUpdate available");
				localBundle.putInt("DEVICE_STATE", 0);
			} else {
				Log.v(LocationSensorManager.TAG, "doHandleNotificationUpdate() statusUpdate not available");
				localBundle.putInt("DEVICE_STATE", -1);
			}
		}
		// Runs on every broadcast, so observer must stay set while this receiver is registered.
		this.manager.observer.restoreState(localBundle);
	}
}
