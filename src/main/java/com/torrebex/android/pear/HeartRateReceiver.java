/*
 * Listens for the data-available broadcast that PearSensorManager sends and acts only on
 * heart-rate payloads, passing each reading to the strap setup screen through static
 * StrapSetupFragment helpers. The first reading also marks the sensor as found, and
 * hasReceivedData lets the owner ask whether any reading has arrived yet.
 */
package com.torrebex.android.pear;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class HeartRateReceiver extends BroadcastReceiver {
	private StrapSetupFragment fragment;
	private boolean dataReceived = false;

	HeartRateReceiver(StrapSetupFragment fragment) {
		this.fragment = fragment;
	}

	public final boolean hasReceivedData() {
		return dataReceived;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("com.torrebex.android.pear.SensorsManager.ACTION_DATA_AVAILABLE".equals(intent.getAction())) {
			String dataType = intent.getStringExtra("com.torrebex.android.pear.SensorsManager.DATA_TYPE");
			if (dataType.equalsIgnoreCase("com.torrebex.android.pear.SensorsManager.HEART_RATE_DATA")) {
				int value = 0;
				// Only the first reading restarts the scan killer and shows the sensor as
				// found; dataReceived is never reset.
				if (!dataReceived) {
					fragment.createScanKiller();
					StrapSetupFragment.onSensorFound(fragment);
					
					dataReceived = true;
				}
				// A broadcast without the value extra is shown as 0.
				value = intent.getIntExtra("com.torrebex.android.pear.SensorsManager.VALUE", 0);
				Log.d("StrapSetupFragment", "onReceive HEART_RATE_DATA value: " + value);

				StrapSetupFragment.showHeartRate(fragment, value);
			}
		}
	}
}
