/*
 * Handles bind callbacks for the BLE service on behalf of a BluetoothController, writing its
 * bleService and state fields directly, and does nothing when BLE is unsupported. On connect it
 * initializes the service and starts connecting to devices only if that succeeds. A failed
 * initialize only logs and leaves the controller's state unchanged. On disconnect it resets the
 * controller to IDLE with no service.
 */
package com.torrebex.android.pear;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class BluetoothServiceConnection implements ServiceConnection {

	private BluetoothController controller;
	
	BluetoothServiceConnection(BluetoothController controller) {
		this.controller = controller;
	}

	@Override
	public void onServiceConnected(final ComponentName componentName,
			final IBinder service) {
		com.sysabex.a.a.b_2.e("BluetoothController", "onServiceConnected...");
		if (BluetoothController.isBleSupported(controller.context)) {
			// The binder must be a LocalBinder, or this cast throws ClassCastException.
			controller.bleService = ((LocalBinder) service).getService();
			if (!controller.bleService.initialize()) {
				com.sysabex.a.a.b_2.a("BluetoothController", "Unable to initialize Bluetooth");
			} else {
				
				com.sysabex.a.a.b_2.e("BluetoothController", "onServiceConnected...start connecting to devices");
				// service has been started now connect to the devices
				BluetoothController.connectToNextDevice(controller);
			}
		}
	}

	@Override
	public void onServiceDisconnected(final ComponentName componentName) {
		com.sysabex.a.a.b_2.e("BluetoothController",
				"onServiceDisconnected...");
		if (BluetoothController.isBleSupported(controller.context)) {
			controller.state = BluetoothState.IDLE;
			controller.bleService = null;
		}
	}
}
