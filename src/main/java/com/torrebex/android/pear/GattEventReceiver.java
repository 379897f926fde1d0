package com.torrebex.android.pear;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Handles various events fired by the Service.
// ACTION_GATT_CONNECTED: connected to a GATT server.
// ACTION_GATT_DISCONNECTED: disconnected from a GATT server.
// ACTION_GATT_SERVICES_DISCOVERED: discovered GATT services.
// ACTION_DATA_AVAILABLE: received data from the device. This can
// result from read or notification operations.
final class GattEventReceiver extends BroadcastReceiver {
	
	/**
	 * Shares the controller's handler with the tasks it posts.
	 */
	final BluetoothController controller;
	
	GattEventReceiver(BluetoothController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		final String action = intent.getAction();
		if ("com.torrebex.android.pear.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
			// we connected so wait until we discover services
			com.sysabex.a.a.b_2.e("BluetoothController",
					"BroadcastReceiver onReceive GATT_CONNECTED...");
			// Clears every pending callback and message on the handler, then allows 5000 ms for
			// services to be discovered.
			controller.handler.removeCallbacksAndMessages(null);
			controller.handler.postDelayed(new GattConnectedTimeoutTask(this), 5000L);
			
		} else if ("com.torrebex.android.pear.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {

			com.sysabex.a.a.b_2.e("BluetoothController",
					"BroadcastReceiver onReceive GATT_DISCONNECTED...");
			// handle the disconnect a little later
			controller.handler.postDelayed(new GattDisconnectedTask(this), 500);
		} else if ("com.torrebex.android.pear.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
			// Cancels the 5000 ms discovery timeout and any other pending task.
			controller.handler.removeCallbacksAndMessages(null);
			
			com.sysabex.a.a.b_2.e("BluetoothController",
					"BroadcastReceiver onReceive GATT_SERVICES_DISCOVERED...");
			
			// A device that doesn't match is dropped after 500 ms; a matched one is given 10000
			// ms.
			long delay = 500;
			// verify that the connected device is one of our targets
			if (BluetoothController.displayGattServices(controller, controller.bleService.getSupportedGattServices())) {
				// A null key means no candidate left, so the short delay stays.
				BluetoothDeviceKey key = BluetoothController.connectCurrentDevice(controller);
				if (key != null) {
					com.sysabex.a.a.b_2.e("BluetoothController",
							"BroadcastReceiver onReceive GATT_SERVICES_DISCOVERED...found a match!!");
					BluetoothController.broadcastDeviceConnected(controller, key.name, key.address);
					// wait longer before disconnecting from a matched device
					delay = 10000;
				}
			}
			controller.handler.postDelayed(new GattServicesDiscoveredTask(this), delay);
		} else if ("com.torrebex.android.pear.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
			// received data we can handle now
			com.sysabex.a.a.b_2.e("BluetoothController",
					"BroadcastReceiver onReceive ACTION_DATA_AVAILABLE...");
			// Incoming data cancels any pending disconnect or timeout.
			controller.handler.removeCallbacksAndMessages(null);
			final String uuid = intent
					.getStringExtra("com.torrebex.android.pear.bluetooth.le.DATA_TYPE");
			final String data = intent
					.getStringExtra("com.torrebex.android.pear.bluetooth.le.EXTRA_DATA");
			com.sysabex.a.a.b_2.e("BluetoothController",
					"BroadcastReceiver onReceive ACTION_DATA_AVAILABLE...data: "
							+ data);
			// uuid or data may be null if the extras are missing.
			BluetoothController.broadcastData(controller, uuid, data);
		}
	}
}
