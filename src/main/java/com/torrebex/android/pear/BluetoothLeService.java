/*
 * Bound Android service that holds one BLE GATT connection and turns characteristic data into
 * broadcast intents. Clients call initialize to get the adapter, then connect with a device
 * address. The package-private setConnectionState and broadcastUpdate methods are within reach of
 * GattCallback, which is handed this service and receives the GATT events.
 * setCharacteristicNotification turns on notifications, and for heart rate measurements it also
 * writes the notification-enable descriptor. disconnect keeps the GATT object for a later
 * reconnect, while close, which also runs on unbind, releases it.
 */
package com.torrebex.android.pear;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.List;
import java.util.UUID;

public class BluetoothLeService extends Service
{
    final static String tag = BluetoothLeService.class.getSimpleName();
    
    /**
     * The characteristic that broadcastUpdate decodes as a heart rate and that gets an extra
     * descriptor write in setCharacteristicNotification.
     */
    public final static UUID heartRateMeasurementUuid = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");
    /**
     * The descriptor on that characteristic that is given ENABLE_NOTIFICATION_VALUE so the device
     * starts sending notifications.
     */
    private static String clientConfigUuid = "00002902-0000-1000-8000-00805f9b34fb";
    
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private String deviceAddress;
    BluetoothGatt bluetoothGatt;    // package accessible
    private int connectionState;    // a BluetoothProfile STATE_* value, set by GattCallback
    
    private final BluetoothGattCallback gattCallback = new GattCallback(this);
    
    private final IBinder binder = new LocalBinder(this);
    
    public BluetoothLeService() {}

    static void setConnectionState(BluetoothLeService service, int state)
    {
        service.connectionState = state;
    }

    /**
     * Broadcasts an intent carrying only the given action.
     */
    void broadcastUpdate(final String action)
    {
        sendBroadcast(new Intent(action));
    }

    /**
     * Broadcasts an intent for the given action with the characteristic's data attached.
     * Heart rate measurements are sent as a decimal value, anything else as text plus hex bytes.
     */
    void broadcastUpdate(final String action, final BluetoothGattCharacteristic characteristic)
    {
        final Intent intent = new Intent(action);

        if (heartRateMeasurementUuid.equals(characteristic.getUuid()))
        {
            int format;
            // Bit 0 of the flags byte at offset 0 picks the width of the value at offset 1. For
            // example, bytes 01 48 00 read as a little-endian UINT16 give 72, and bytes 00 48 read
            // as UINT8 also give 72.
            if ((characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0).intValue() & 1) != 0)
            {
                format = BluetoothGattCharacteristic.FORMAT_UINT16;
                Log.d(tag, "Heart rate format UINT16.");
            }
            else
            {
                format = BluetoothGattCharacteristic.FORMAT_UINT8;
                Log.d(tag, "Heart rate format UINT8.");
            }
            final int heartRate = characteristic.getIntValue(format, 1);
            Log.d(tag, String.format("Received heart rate: %d", Integer.valueOf(heartRate)));
            // The rate travels as a decimal string, and DATA_TYPE names the characteristic so
            // receivers can tell it apart from generic data.
            intent.putExtra("com.torrebex.android.pear.bluetooth.le.DATA_TYPE", heartRateMeasurementUuid.toString());
            intent.putExtra("com.torrebex.android.pear.bluetooth.le.EXTRA_DATA", String.valueOf(heartRate));
        }
        else
        {
            final byte[] data = characteristic.getValue();
            // A null or empty value still sends the intent, only with no extra data.
            if (data != null && data.length > 0)
            {
                final StringBuilder stringBuilder = new StringBuilder(data.length);
                for (byte byteChar : data)
                {
                    // Negative bytes print as unsigned two-digit hex, so 0xFF gives FF. Bytes 41
                    // 42 give the text AB, a newline, then "41 42 " with a trailing space; the raw
                    // bytes are decoded in the default charset.
                    stringBuilder.append(String.format("%02X ", Byte.valueOf(byteChar)));
                }
                intent.putExtra("com.torrebex.android.pear.bluetooth.le.EXTRA_DATA",
                        new String(data) + "\n" + stringBuilder.toString());
            }
        }

        sendBroadcast(intent);
    }
    
    @Override
    public IBinder onBind(Intent intent)
    {
        return binder;
    }
    
    @Override
    public boolean onUnbind(Intent intent)
    {
        // Release the GATT connection when the client unbinds.
        close();
        return super.onUnbind(intent);
    }
    
    public final boolean initialize()
    {
        // Get a reference to BluetoothAdapter through BluetoothManager.
    	boolean ret = true;
    	
        // The manager is fetched once and cached, while the adapter is fetched again on each call
        // that has a manager. Returns false if either is missing, and connect refuses to run until
        // this has succeeded.
        if (bluetoothManager == null)
        {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null)
            {
                Log.e(tag, "Unable to initialize BluetoothManager.");
                ret = false;
            }
        }

        if (ret)
        {
        	bluetoothAdapter = bluetoothManager.getAdapter();
        	if (bluetoothAdapter == null)
        	{
        		Log.e(tag, "Unable to obtain a BluetoothAdapter.");
        		ret = false;
        	}
        }
        
        return ret;
    }
    
    public final boolean connect(final String address)
    {
    	boolean ret = true;
    	
        if (bluetoothAdapter == null || address == null)
        {
            Log.w(tag, "BluetoothAdapter not initialized or unspecified address.");
            ret = false;
        }
    
        if (ret)
        {
        	// Previously connected device.  Try to reconnect.
        	if (deviceAddress != null && address.equals(deviceAddress)
        			&& bluetoothGatt != null)
        	{
        		Log.d(tag, "Trying to use an existing mBluetoothGatt for connection.");
        		if (bluetoothGatt.connect())
        		{
        		}
        		else
        		{
        			ret = false;
        		}
        	}
        	else
        	{
        		final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        		if (device == null)
        		{
        			Log.w(tag, "Device not found.  Unable to connect.");
        			ret = false;
        		}
        		else
        		{
        			// We want to directly connect to the device, so we are setting the autoConnect parameter to false.
        			close();
        			// Success here only means the attempt started; the outcome arrives through
        			// gattCallback.
        			bluetoothGatt = device.connectGatt(this, false, gattCallback);
        			Log.d(tag, "Trying to create a new connection.");
        			deviceAddress = address;
        		}
        	}
        }
        
        return ret;
    }

    public final void disconnect()
    {
        if (bluetoothAdapter == null || bluetoothGatt == null)
        {
            Log.w(tag, "BluetoothAdapter not initialized");
            return;
        }

        // bluetoothGatt stays set, so a later connect with the same address can call connect() on
        // it again.
        bluetoothGatt.disconnect();
    }
    
    public final void close()
    {
        if (bluetoothGatt != null)
        {
            bluetoothGatt.close();
            // Nulled so that disconnect, setCharacteristicNotification and
            // getSupportedGattServices see no connection and connect builds a new one.
            bluetoothGatt = null;
        }
    }

    /**
     * Enables notification on a given characteristic.
     *
     * @param characteristic Characteristic to act on.
     * @param enabled Not used; notification is always enabled.
     */
    public final void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled)
    {
        if (bluetoothAdapter == null || bluetoothGatt == null)
        {
            Log.w(tag, "BluetoothAdapter not initialized");
            return;
        }

        // Enables delivery on the Android side; for heart rate, the descriptor write below also
        // asks the device to send.
        bluetoothGatt.setCharacteristicNotification(characteristic, true);

        // This is specific to Heart Rate Measurement.
        if (heartRateMeasurementUuid.equals(characteristic.getUuid()))
        {
            BluetoothGattDescriptor descriptor =
            		characteristic.getDescriptor(UUID.fromString(clientConfigUuid));
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            bluetoothGatt.writeDescriptor(descriptor);
        }
    }

    /**
     * Retrieves the list of GATT services of the connected device.
     *
     * @return A {@code List} of services, or null if there is no GATT connection.
     */
    public final List getSupportedGattServices()
    {
        return bluetoothGatt == null ? null : bluetoothGatt.getServices();
    }

}
