/*
 * LE scan callback that records each newly seen device in the controller's shared deviceMap as
 * FOUND, with a key built from its name and address; ScanTimeoutTask later reads that map. Devices
 * reporting no name or no address are skipped.
 */
package com.torrebex.android.pear;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

final class DeviceScanCallback implements BluetoothAdapter.LeScanCallback {

	private BluetoothController controller;
	
	DeviceScanCallback(BluetoothController controller) {
		this.controller = controller;
	}

	@Override
	public void onLeScan(final BluetoothDevice device, final int rssi,
			final byte[] scanRecord) {
		com.sysabex.a.a.b_2.e("BluetoothController",
				"BluetoothAdapter.onLeScan device name: " + device.getName()
						+ " address: " + device.getAddress() + " rssi: " + rssi);

		if (device.getAddress() != null && device.getName() != null) {
			BluetoothDeviceKey deviceKey = new BluetoothDeviceKey(controller,
					device.getName(), device.getAddress());
			// A key already in the map keeps its current state, so repeated advertisements never
			// reset a device back to FOUND.
			if (!controller.deviceMap.containsKey(deviceKey)) {
				com.sysabex.a.a.b_2.e("BluetoothController",
						"BluetoothAdapter.onLeScan NEW device name: "
								+ device.getName() + " address: "
								+ device.getAddress() + " rssi: " + rssi);
				controller.deviceMap.put(deviceKey, DeviceState.FOUND);

			}
		}
	}
}
