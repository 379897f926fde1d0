package com.torrebex.android.pear;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

/**
 * Turns GATT callbacks into local broadcasts for GattEventReceiver.
 */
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
			// The state is set before the broadcast so receivers see it as connected.
			BluetoothLeService.setConnectionState(service, BluetoothProfile.STATE_CONNECTED);
			BluetoothLeService.broadcastUpdate(service, intentAction);
			Log.i(BluetoothLeService.TAG, "Connected to GATT server.");
			// discoverServices runs inside the log message; take it out of the log and discovery
			// never starts.
			Log.i(BluetoothLeService.TAG,
					"Attempting to start service discovery:"
							+ service.gatt.discoverServices());

		} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
			intentAction = "com.torrebex.android.pear.bluetooth.le.ACTION_GATT_DISCONNECTED";
			BluetoothLeService.setConnectionState(service, BluetoothProfile.STATE_DISCONNECTED);
			Log.i(BluetoothLeService.TAG, "Disconnected from GATT server.");
			BluetoothLeService.broadcastUpdate(service, intentAction);
		}
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		// A failed discovery only logs and sends no broadcast, so GattConnectedTimeoutTask
		// disconnects after 5000 ms.
		if (status == BluetoothGatt.GATT_SUCCESS) {
			BluetoothLeService.broadcastUpdate(service,
					"com.torrebex.android.pear.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		} else {
			Log.w(BluetoothLeService.TAG, "onServicesDiscovered received: "
					+ status);
		}
	}

	@Override
	public void onCharacteristicRead(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic, int status) {
		// Failed reads send nothing, while changes from notifications are always broadcast.
		if (status == BluetoothGatt.GATT_SUCCESS) {
			BluetoothLeService.broadcastCharacteristicUpdate(service,
					"com.torrebex.android.pear.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);
		}
	}

	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic) {
		BluetoothLeService.broadcastCharacteristicUpdate(service,
				"com.torrebex.android.pear.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);
	}
}
