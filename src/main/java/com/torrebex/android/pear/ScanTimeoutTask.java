/*
 * Ends the LE scan after its period, but only while the controller is still INITIALIZING; in any
 * other state it does nothing. It stops the scan, then starts the BLE service if the scan filled
 * deviceMap. It broadcasts device-not-found when the map is empty or the service fails to start.
 */
package com.torrebex.android.pear;

final class ScanTimeoutTask implements Runnable {

	private BluetoothController controller;
	
	ScanTimeoutTask(BluetoothController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		// Stops scanning after a pre-defined scan period.
		if (controller.state == BluetoothState.INITIALIZING) {
			com.sysabex.a.a.b_2.e("BluetoothController", "scanLeDevice stop scanning...period is over");
			BluetoothController.setScanning(controller, false);
			controller.bluetoothAdapter.stopLeScan(controller.scanCallback);

			if (!controller.deviceMap.isEmpty()) {
				com.sysabex.a.a.b_2.e("BluetoothController", "scanLeDevice number of devices detected: "
						+ controller.deviceMap.size());
				// scan found some devices... connect to them
				if (!BluetoothController.startBLEService(controller)) {
					BluetoothController.broadcastDeviceNotFound(controller);
				}
			} else {
				BluetoothController.broadcastDeviceNotFound(controller);
			}
		}
	}

}
