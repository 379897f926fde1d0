package com.torrebex.android.pear;

/**
 * Runs 5000 ms after GATT_CONNECTED if services were not reported by then.
 */
final class GattConnectedTimeoutTask implements Runnable {

	private GattEventReceiver receiver;

	GattConnectedTimeoutTask(GattEventReceiver receiver) {
		this.receiver = receiver;
	}
	
	@Override
	public void run() {
		// The device should finish discovering services quickly
		// but if it gets stuck, attempt to disconnect
		// and connect to the next device.
		com.sysabex.a.a.b_2.e(
				"BluetoothController",
				"BroadcastReceiver onReceive GATT_CONNECTED... attempt to disconnect...");
		// Disconnects and resets before moving on, so the stuck device is dropped.
		receiver.controller.bleService.disconnect();
		BluetoothController.invalidateCurrentDevice(receiver.controller);
		if (BluetoothController.peekForNextDevice(receiver.controller)) {
			BluetoothController.connectToNextDevice(receiver.controller);
		} else {
			BluetoothController.broadcastDeviceNotFound(receiver.controller);
		}
	}

}
