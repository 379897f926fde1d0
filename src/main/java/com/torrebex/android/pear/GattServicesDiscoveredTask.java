package com.torrebex.android.pear;

// Disconnects from the device once the discovered services have been handled.
final class GattServicesDiscoveredTask implements Runnable {

	private GattEventReceiver receiver;
	
	GattServicesDiscoveredTask(GattEventReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		com.sysabex.a.a.b_2
				.e(
						"BluetoothController",
						"BroadcastReceiver onReceive GATT_SERVICES_DISCOVERED... attempt to disconnect...");

		receiver.controller.bleService.disconnect();
	}

}
