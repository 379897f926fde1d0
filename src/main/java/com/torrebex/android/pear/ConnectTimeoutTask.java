package com.torrebex.android.pear;

/**
 * Runs when no GATT_CONNECTED event arrives in time.
 */
final class ConnectTimeoutTask implements Runnable {
	
	private BluetoothController controller;
	
	ConnectTimeoutTask(BluetoothController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		// this runs when the connect attempt times out.
		com.sysabex.a.a.b_2.e("BluetoothController",
				"connectToNextDevice device connected never sent a GATT_CONNECTED event... attempt to disconnect...");
		// Disconnects and resets before retrying, so each attempt starts clean.
		controller.bleService.disconnect();
		BluetoothController.invalidateCurrentDevice(controller);
		// try to connect to some more devices
		if (BluetoothController.peekForNextDevice(controller)) {
			BluetoothController.connectToNextDevice(controller);
		} else {
			BluetoothController.broadcastDeviceNotFound(controller);
		}
	}

}
