package com.torrebex.android.pear;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

/**
 * Same mapping as GpsTrackingReceiver but registered for the status action; keep the two in step.
 * Location extras still produce GPS_LOCATION data bundles.
 */
final class GpsStatusReceiver extends BroadcastReceiver {
	
	private LocationSensorManager manager;

	private GpsStatusReceiver(LocationSensorManager paramLocationSensorManager)
	{
		super();
		this.manager = paramLocationSensorManager;
	}

	GpsStatusReceiver(LocationSensorManager paramLocationSensorManager, byte paramByte)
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
			// Absent availability defaults to false and is reported as DEVICE_STATE -1; true gives
			// 0.
			if (paramIntent.getBooleanExtra("availability", false)) {
				Log.v(LocationSensorManager.TAG, "doHandleNotificationUpdate() statusUpdate available");
				localBundle.putInt("DEVICE_STATE", 0);
			} else {
				Log.v(LocationSensorManager.TAG, "doHandleNotificationUpdate() statusUpdate not available");
				localBundle.putInt("DEVICE_STATE", -1);
			}
		}
		this.manager.observer.restoreState(localBundle);
	}
}
