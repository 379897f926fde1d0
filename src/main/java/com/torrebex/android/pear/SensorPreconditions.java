package com.torrebex.android.pear;

import android.app.Activity;

/**
 * What a strap search needs before it starts: BLE on this phone, and Bluetooth switched on.
 */
final class SensorPreconditions {

	static boolean check(Activity activity) {
		return BluetoothController.isBleSupported(activity)
				&& BluetoothController.isBluetoothEnabled(activity);
	}
}
