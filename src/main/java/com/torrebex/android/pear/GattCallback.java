/*
 * Turns BluetoothGatt callbacks into string-action broadcasts through
 * BluetoothLeService.broadcastUpdate, which GattEventReceiver handles. Connection changes first
 * record the new state on the service. States other than connected and disconnected are ignored,
 * as is the status argument. A connect then starts service discovery, whose result arrives in
 * onServicesDiscovered.
 */
package com.torrebex.android.pear;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

final class GattCallback extends BluetoothGattCallback {

	private BluetoothLeService service;

	GattCallback(BluetoothLeService service) {
		super();
		this.service = service;
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status,
			int newState) {
		String intentAction;
		if (newState == BluetoothProfile.STATE_CONNECTED) {
			intentAction = "com.torrebex.android.pear.bluetooth.le.ACTION_GATT_CONNECTED";
			BluetoothLeService.setConnectionState(service, BluetoothProfile.STATE_CONNECTED);
			service.broadcastUpdate(intentAction);
			Log.i(BluetoothLeService.tag, "Connected to GATT server.");
			// discoverServices runs while this log message is built, so removing the log line
			// would also stop service discovery.
			Log.i(BluetoothLeService.tag,
					"Attempting to start service discovery:"
							+ service.bluetoothGatt.discoverServices());

		} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
			intentAction = "com.torrebex.android.pear.bluetooth.le.ACTION_GATT_DISCONNECTED";
			BluetoothLeService.setConnectionState(service, BluetoothProfile.STATE_DISCONNECTED);
			Log.i(BluetoothLeService.tag, "Disconnected from GATT server.");
			service.broadcastUpdate(intentAction);
		}
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		// Failed discovery is only logged, so no broadcast follows and the receiver's pending
		// connected-timeout task stays in charge.
		if (status == BluetoothGatt.GATT_SUCCESS) {
			service.broadcastUpdate(
					"com.torrebex.android.pear.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		} else {
			Log.w(BluetoothLeService.tag, "onServicesDiscovered received: "
					+ status);
		}
	}

	@Override
	public void onCharacteristicRead(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic, int status) {
		if (status == BluetoothGatt.GATT_SUCCESS) {
			service.broadcastUpdate(
					"com.torrebex.android.pear.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);
		}
	}

	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic) {
		// Notifications are broadcast unconditionally, unlike reads, which need GATT_SUCCESS.
		service.broadcastUpdate(
				"com.torrebex.android.pear.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);
	}
}
