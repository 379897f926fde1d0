/*
 * Handles a GATT disconnect after GattEventReceiver's 500 ms delay. While the controller is
 * INITIALIZED or STARTED, the disconnect ends an established link, so the service is closed and
 * the disconnection reported. In any other state the current candidate is invalidated and the next
 * one tried, or device-not-found is broadcast when none remain.
 */
package com.torrebex.android.pear;

final class GattDisconnectedTask implements Runnable {

	private GattEventReceiver receiver;

	GattDisconnectedTask(GattEventReceiver receiver) {
		this.receiver = receiver;
	}
	
	@Override
	public void run() { 
		com.sysabex.a.a.b_2.e(
				"BluetoothController",
				"BroadcastReceiver onReceive GATT_DISCONNECTED... attempt to close...state: "
						+ receiver.controller.state);
		if (receiver.controller.state == BluetoothState.INITIALIZED
				|| receiver.controller.state == BluetoothState.STARTED) {
			receiver.controller.bleService.close();
			BluetoothController.notifyDeviceDisconnected(receiver.controller);
		} else {
			// if the current device is invalid, connect to the next
			// device
			BluetoothController.invalidateCurrentDevice(receiver.controller);
			if (BluetoothController.peekForNextDevice(receiver.controller)) {
				BluetoothController.connectToNextDevice(receiver.controller);
			} else {
				BluetoothController.broadcastDeviceNotFound(receiver.controller);
			}
		}
	}

}
