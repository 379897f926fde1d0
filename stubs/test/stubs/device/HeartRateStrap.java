/*
 * Stand-in for a Bluetooth LE heart-rate strap, a device that can't be had here. It plays one
 * through Robolectric's Bluetooth shadows: it answers the LE scans that are running with its
 * advertisement, accepts a GATT connection offering the Heart Rate service (0x180D, with the
 * Heart Rate Measurement characteristic 0x2A37 and its 0x2902 client configuration descriptor),
 * and, once notifications are enabled there, sends the heart rates it is given.
 */
package stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothDevice;

public final class HeartRateStrap implements ShadowBluetoothDevice.BluetoothGattConnectionInterceptor {

	private static final UUID HEART_RATE_SERVICE = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb");
	private static final UUID HEART_RATE_MEASUREMENT = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");
	private static final UUID CLIENT_CONFIGURATION = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	/** Flags (general discoverable, no BR/EDR), then the complete list of 16-bit services: 0x180D. */
	private static final byte[] ADVERTISEMENT = {2, 0x01, 0x06, 3, 0x03, 0x0D, 0x18};

	private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	private final BluetoothDevice device;
	private final BluetoothGattService service =
			new BluetoothGattService(HEART_RATE_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
	private final BluetoothGattCharacteristic measurement =
			new BluetoothGattCharacteristic(HEART_RATE_MEASUREMENT, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
	private final BluetoothGattDescriptor clientConfiguration =
			new BluetoothGattDescriptor(CLIENT_CONFIGURATION, BluetoothGattDescriptor.PERMISSION_WRITE);
	private BluetoothGatt gatt;

	public HeartRateStrap(String name, String address) {
		device = adapter.getRemoteDevice(address);
		shadowOf(device).setName(name);
		shadowOf(device).setGattConnectionInterceptor(this);
		measurement.addDescriptor(clientConfiguration);
		service.addCharacteristic(measurement);
	}

	/** Answers the LE scans running now, as the strap's advertising does. */
	public void advertise() {
		for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
			callback.onLeScan(device, -60, ADVERTISEMENT);
		}
	}

	/** A phone connects: the strap accepts on the main thread's next turn, as a radio answers later. */
	@Override
	public void onNewGattConnection(final BluetoothGatt newGatt) {
		gatt = newGatt;
		shadowOf(newGatt).addDiscoverableService(service);
		new Handler(Looper.getMainLooper()).post(() -> shadowOf(newGatt).notifyConnection(device.getAddress()));
	}

	/**
	 * Sends one Heart Rate Measurement (flags 0: the rate as one unsigned byte), if a phone is
	 * connected and has enabled its notifications.
	 */
	public void sendHeartRate(int bpm) {
		if (gatt != null && shadowOf(gatt).isConnected()
				&& Arrays.equals(clientConfiguration.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
			byte[] value = {0, (byte) bpm};
			measurement.setValue(value);
			shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, measurement, value);
		}
	}
}
