/*
 * Drives a Bluetooth low energy heart rate connection through a single state field and reports to
 * an InstanceStateListener. connect reads a preferred device from the PEARConfig.ini preferences,
 * starts an LE scan with a 5 second ScanTimeoutTask and moves IDLE to INITIALIZING;
 * broadcastDeviceConnected moves to INITIALIZED, isConnected to STARTED, and stopBLEService or
 * broadcastDeviceNotFound back to IDLE. The package-visible static helpers take the controller
 * explicitly and share deviceMap, bleService and the handler with the scan callback, receiver,
 * service connection and timeout objects built with this controller. Device and data events reach
 * the listener through saveState, command results through restoreState.
 */
package com.torrebex.android.pear;

import static com.sysabex.a.a.b_2.d;
import static com.sysabex.a.a.b_2.e;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import com.sysabex.prefs.AppUtils;

/**
 * Bluetooth low energy controller implementation
 */
public final class BluetoothController implements BluetoothControl{

	/**
	 * Compared as a case-insensitive string against each discovered GATT service UUID in
	 * displayGattServices.
	 */
	static final UUID HEART_RATE_SERVICE_UUID = UUID.fromString("0000180D-0000-1000-8000-00805F9B34FB");

	/**
	 * Characteristic UUID searched inside the matching service; a match counts as found even when
	 * notifications cannot be enabled.
	 */
	static final UUID HEART_RATE_MEASUREMENT_UUID = UUID
			.fromString("00002A37-0000-1000-8000-00805F9B34FB");

	/**
	 * Needs both an SDK level above 17 (18 or later) and the BLE system feature; connect,
	 * disconnect and stopBLEService each check it again on every call.
	 */
	public static boolean isBleSupported(Context context) {
		return Build.VERSION.SDK_INT > 17 && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
	}

	/**
	 * Returns false, rather than failing, when the device has no Bluetooth adapter.
	 */
	public static boolean isBluetoothEnabled(Context context) {
		BluetoothManager bman = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		BluetoothAdapter badapter = bman.getAdapter();
		return badapter != null && badapter.isEnabled();
	}
	
	/**
	 * The only way to get an instance because the constructor is private; each call builds a new,
	 * independent controller with its own state and device map.
	 */
	public static BluetoothControl create(Context context) {
    	d("BluetoothController", "create new Instance of BluetoothController...");
    	return new BluetoothController(context);
    }

	/**
	 * Created lazily by startBLEService and set back to null by stopBLEService after unbinding.
	 */
	BluetoothServiceConnection serviceConnection = null;

	/**
	 * Used to connect to a device address and to enable notifications; connectToNextDevice and
	 * displayGattServices call it directly, so it must be set first. stopBLEService closes it but
	 * keeps the reference.
	 */
	BluetoothLeService bleService = null;

	BluetoothAdapter bluetoothAdapter = null;

	Intent serviceIntent = null;

	/**
	 * Non-null only between its registration in startBLEService and its unregistration in
	 * stopBLEService, which is the condition stopBLEService checks before unregistering.
	 */
	GattEventReceiver gattReceiver = null;

	/**
	 * Lifecycle state read by the public commands: only IDLE accepts connect, only INITIALIZED
	 * accepts isConnected, and only STARTED lets broadcastData forward values.
	 */
	BluetoothState state = BluetoothState.IDLE;

	/**
	 * Pairs startService with stopService: startBLEService starts the service only while this is
	 * false, and stopBLEService stops it only while true, then clears it.
	 */
	boolean serviceStarted = false;
	
	/**
	 * Set when connect starts the LE scan; disconnect calls stopLeScan only while it is true.
	 */
	boolean scanning = false;

	/**
	 * Built with the no-argument Handler constructor, so it is tied to the Looper of the thread
	 * that constructs the controller; the scan and connect timeouts run there and stopBLEService
	 * removes all of them at once.
	 */
	Handler handler = null;
	
	/**
	 * Holds the application context rather than the caller's, so keeping the controller does not
	 * keep the calling component alive.
	 */
	Context context = null;
	
	/**
	 * Assigned by connect even on a call that then returns false; completeCommand and the
	 * broadcast helpers call it directly, so connect must run before any other command.
	 */
	InstanceStateListener listener;
	
	// to store device info obtain from PEARConfig.ini Config file
	private BluetoothDeviceKey configDevice = null;
	
	/**
	 * Handed to both startLeScan and stopLeScan; the scan can only be stopped with the same
	 * callback instance it was started with.
	 */
	BluetoothAdapter.LeScanCallback scanCallback = new DeviceScanCallback(this);
	
	// storing scanned devices
	HashMap<BluetoothDeviceKey, DeviceState> deviceMap = null;
	
	/**
	 * Only resolves the adapter and allocates the empty device map; getAdapter gives null on
	 * hardware without Bluetooth, which connect and disconnect check.
	 */
	private BluetoothController(final Context context) {
		this.context = context.getApplicationContext();
		this.handler = new Handler();
		final BluetoothManager bman = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
		this.bluetoothAdapter = bman.getAdapter();
		this.deviceMap = new HashMap<BluetoothDeviceKey, DeviceState>();
	}

	
	/**
	 * Start Bluetooth connecting process
	 */
	@Override
	public final boolean connect(final InstanceStateListener listener) {
		// Returns true only when the state was IDLE, the adapter exists and is enabled, and BLE is
		// supported; in every other case nothing is started and the state is unchanged.
		boolean ret = false;
		if(state != BluetoothState.IDLE) {
			d("BluetoothController", "init() OUT cannot start scan since we're in state: " + state);
		} else {
			this.listener = listener;
			if(bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
				if(BluetoothController.isBleSupported(this.context)) {
					ret = true;
					// get the device info from PEARConfig.ini (if exists) - we will try to connect to this one first
					d("BluetoothController", "init() BLE supported by Android");
					// Values written by broadcastDeviceConnected on an earlier connection; either
					// one is null when no device has been saved yet.
					SharedPreferences sharedPref = context.getSharedPreferences("PEARConfig.ini", Context.MODE_PRIVATE);
					String deviceName = sharedPref.getString("com.torrebex.android.pear.deviceName", null);
					String deviceAddr = sharedPref.getString("com.torrebex.android.pear.deviceAddress", null);
					e("BluetoothController", "getDeviceInfoFromConfigFile() address: "+deviceAddr+" name: "+deviceName);
					// Kept in configDevice so getNextDeviceAddress tries this device before any
					// other scanned one.
					configDevice = new BluetoothDeviceKey(this, deviceName, deviceAddr);
					d("BluetoothController", "init() configDeviceInfo: " + configDevice.toString());
					
					// Posted before the scan starts; after 5000 ms ScanTimeoutTask runs on the
					// handler's thread unless stopBLEService removes it first.
					handler.postDelayed(new ScanTimeoutTask(this), 5000L);
					e("BluetoothController", "scanLeDevice start scanning...");
					bluetoothAdapter.startLeScan(scanCallback);
					scanning = true;
					state = BluetoothState.INITIALIZING;
				}
				d("BluetoothController", "init() OUT ret: " + ret + " state: " + state);
			}
		}
		return ret;
	}
	

	@Override
	public final boolean isConnected() {
		// Performs the start transition: from INITIALIZED it moves to STARTED so broadcastData
		// begins forwarding values, and in every state it reports a CMD_START result. Example:
		// INITIALIZED gives STARTED, CMD_STATUS 0 and true; IDLE gives CMD_STATUS -1 and false.
		boolean ret = false;
		d("BluetoothController", "start() IN");
		// accept command only if in INITIALIZED state
		if(state != BluetoothState.INITIALIZED) {
			d("BluetoothController", "start() OUT cannot start scan since we're in state: " + state);
			completeCommand("CMD_START", false);
		} else {
			state = BluetoothState.STARTED;
			completeCommand("CMD_START", true);
			ret = true;
			d("BluetoothController", "start() OUT ret: " + ret);
		}
		return ret;
	}
	

	@Override
	public final void disconnect() {
		d("BluetoothController", "stop() mState: " + state);
		// With no adapter or no BLE support nothing is released and no CMD_STOP result is sent.
		if(bluetoothAdapter == null) {
			d("BluetoothController", "stop() invalid bluetooth adapter");
		} else {
			if(BluetoothController.isBleSupported(this.context)) {
				// While initializing, the scan is stopped and any service, receiver or timeout
				// already set up is released before going back to IDLE.
				if(state == BluetoothState.INITIALIZING) {
					d("BluetoothController", "stop() try to stop scan...");
					// stop scan if in 
					if(scanning) {
						bluetoothAdapter.stopLeScan(scanCallback);
					}
					stopBLEService();
					state = BluetoothState.IDLE;
				} else if(state == BluetoothState.STARTING || state == BluetoothState.STARTED || serviceStarted) {
					// Reached for STARTING, STARTED or any state in which the service was started;
					// stopBLEService itself sets IDLE here.
					d("BluetoothController", "stop() try to stop service...");
					stopBLEService();
				}
				// Sent as successful in every state once BLE is supported, including INITIALIZED
				// without a started service, where neither branch above releases anything.
				completeCommand("CMD_STOP", true);
			}
			d("BluetoothController", "stop() OUT mState: " + state);
		}
	}
	
	/*
	 * -------------------------------------------------------------------------------------
	 *  -------------------------		I N T E R N A L    S T U F F 		------------------
	 * -------------------------------------------------------------------------------------
	 */
	
	/**
	 * Notify the listener that a device got connected and remember it in PEARConfig.ini
	 */
	static void broadcastDeviceConnected(BluetoothController controller, String deviceName, String deviceAddress) {
		// Saves the device synchronously with commit so the next connect prefers it, then sets
		// INITIALIZED before notifying, so a listener reading getState inside saveState already
		// sees the new state; DEVICE_STATE 0 marks a connection.
		e("BluetoothController", "broadcastDeviceConnected IN mState: " + controller.state);
		e("BluetoothController", "updateConfigFile() address: " + deviceAddress + " name: " + deviceName);
		SharedPreferences.Editor editor = controller.context.getSharedPreferences("PEARConfig.ini", Context.MODE_PRIVATE).edit();
		editor.putString("com.torrebex.android.pear.deviceName", deviceName);
		editor.putString("com.torrebex.android.pear.deviceAddress", deviceAddress);
		editor.commit();
		Bundle bundle = new Bundle();
		bundle.putString("ControllerID", "BluetoothController");
		bundle.putInt("DEVICE_STATE", 0);
		bundle.putString("DEVICE_NAME", deviceName);
		bundle.putString("DEVICE_ADDRESS", deviceAddress);
		controller.state = BluetoothState.INITIALIZED;
		controller.listener.saveState(bundle);
		// The CMD_INIT completion follows the DEVICE_STATE event, so the listener receives
		// saveState before restoreState.
		controller.completeCommand("CMD_INIT", true);
		e("BluetoothController", "notifyDeviceConnected OUT mState: " + controller.state);
	}
	
	/**
	 * Looks for the heart rate measurement characteristic and enables its notifications.
	 * @return true if the characteristic was found
	 */
	static boolean displayGattServices(BluetoothController controller, List<BluetoothGattService> services) {
		// Returns false for a null list or when no matching service and characteristic pair
		// exists; a match still counts when the characteristic lacks the notify property, but then
		// notifications are not enabled.
		boolean found = false;
		if(services != null) {
			for(BluetoothGattService service : services) {
				String serviceUuid = service.getUuid().toString();
				if(serviceUuid.compareToIgnoreCase(HEART_RATE_SERVICE_UUID.toString()) == 0) {
					e("BluetoothController", "displayGattServices HRP_SERVICE: " + serviceUuid);
					for(BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
						String characteristicUuid = characteristic.getUuid().toString();
						if(characteristicUuid.compareToIgnoreCase(HEART_RATE_MEASUREMENT_UUID.toString()) == 0) {
							e("BluetoothController", "displayGattServices HEART_RATE_MEASUREMENT_CHARAC: " + characteristicUuid);
							// Example: properties 0x12 (read and notify) AND PROPERTY_NOTIFY 0x10
							// gives 0x10, so notifications are enabled; properties 0x02 gives 0
							// and only found is set.
							if((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
								controller.bleService.setCharacteristicNotification(characteristic, true);
							}
							found = true;
						}
					}
				} else {
					e("BluetoothController", "displayGattServices service: " + serviceUuid);
				}
			}
		}
		return found;
	}
	
	static boolean setScanning(BluetoothController controller, boolean value) {
		controller.scanning = false;
		return false;
	}
	
	/**
	 * Forward a received heart rate value to the listener (only when started)
	 */
	static void broadcastData(BluetoothController controller, String dataType, String data) {
		// Values arriving in any state other than STARTED are dropped, so nothing is forwarded
		// until isConnected has moved the state.
		if(controller.state == BluetoothState.STARTED) {
			try {
				// Parsed before the type is checked, so non-numeric data of any type goes to
				// AppUtils.logError; "72" gives DATA_VALUE 72, while "72.5" throws and sends
				// nothing.
				int value = Integer.parseInt(data);
				Bundle bundle = new Bundle();
				// Only the heart rate measurement type produces a bundle; other numeric types are
				// parsed and discarded.
				if(dataType.equalsIgnoreCase(BluetoothLeService.heartRateMeasurementUuid.toString())) {
					bundle.putString("ControllerID", "BluetoothController");
					bundle.putString("DATA_TYPE", "HRV_BPM");
					bundle.putInt("DATA_VALUE", value);
					controller.listener.saveState(bundle);
				}
			} catch(NumberFormatException ex) {
				AppUtils.logError("BluetoothController", "BroadcastReceiver exception parsing data!!...");
			}
		}
	}
	
	/**
	 * Register the GATT receiver, start and bind to the BLE service
	 * @return true if binding to the service succeeded
	 */
	static boolean startBLEService(BluetoothController controller) {
		// Returns true unless bindService fails; the connection and receiver objects are reused
		// when they already exist, while the receiver is registered again on every call.
		boolean ret = true;
		d("BluetoothController", "startBLEService() IN mState: " + controller.state);
		if(controller.serviceConnection == null) {
			d("BluetoothController", "startBLEService() start new connection with the service");
			controller.serviceConnection = new BluetoothServiceConnection(controller);
		}
		if(controller.gattReceiver == null) {
			controller.gattReceiver = new GattEventReceiver(controller);
		}
		// An action not added to this filter is not delivered to gattReceiver through this
		// registration.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.torrebex.android.pear.bluetooth.le.ACTION_GATT_CONNECTED");
		filter.addAction("com.torrebex.android.pear.bluetooth.le.ACTION_GATT_DISCONNECTED");
		filter.addAction("com.torrebex.android.pear.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		filter.addAction("com.torrebex.android.pear.bluetooth.le.ACTION_DATA_AVAILABLE");
		controller.context.registerReceiver(controller.gattReceiver, filter);
		controller.serviceIntent = new Intent(controller.context, BluetoothLeService.class);
		// A started service keeps running after an unbind until stopService is called, which
		// stopBLEService does; the flag prevents a second startService.
		if(!controller.serviceStarted) {
			controller.context.startService(controller.serviceIntent);
			controller.serviceStarted = true;
		}
		// BIND_AUTO_CREATE creates the service if it is not running; the service object arrives
		// later through serviceConnection, not from this call.
		boolean bound = controller.context.bindService(controller.serviceIntent, controller.serviceConnection, Context.BIND_AUTO_CREATE);
		if(bound) {
			d("BluetoothController", "startBLEService() bind to BLEService success! " + controller.state);
		} else {
			AppUtils.logError("BluetoothController", "startBLEService() not able to bind to service!!!");
			ret = bound;
		}
		return ret;
	}
	
	static void broadcastDeviceNotFound(BluetoothController controller) {
		// DEVICE_STATE -2 marks that no device was found; the state is IDLE before the listener is
		// told, so connect is accepted again even from inside saveState.
		e("BluetoothController", "broadcastDeviceNotFound IN mState: " + controller.state);
		Bundle bundle = new Bundle();
		bundle.putString("ControllerID", "BluetoothController");
		bundle.putInt("DEVICE_STATE", -2);
		controller.state = BluetoothState.IDLE;
		controller.listener.saveState(bundle);
		e("BluetoothController", "notifyDeviceNotFound OUT mState: " + controller.state);
	}
	
	static void connectToNextDevice(BluetoothController controller) {
		e("BluetoothController", "connectToNextDevice IN");
		// Does nothing when the map is empty or getNextDeviceAddress finds no address; a
		// ConnectTimeoutTask is posted for 5000 ms only after bleService.connect accepts the
		// address.
		if(controller.deviceMap.isEmpty()) {
			e("BluetoothController", "connectToNextDevice ERROR mScanDeviceMap.size: " + controller.deviceMap.size());
		} else {
			String address = controller.getNextDeviceAddress();
			if(address != null) {
				if(controller.bleService.connect(address)) {
					e("BluetoothController", "connectToNextDevice success!!!");
					controller.handler.postDelayed(new ConnectTimeoutTask(controller), 5000L);
				} else {
					e("BluetoothController", "connectToNextDevice failed!!");
				}
				e("BluetoothController", "connectToNextDevice OUT");
			}
		}
	}
	
	/**
	 * Mark the device currently in use (neither found nor discarded) as discarded
	 */
	static void invalidateCurrentDevice(BluetoothController controller) {
		e("BluetoothController", "invalidateCurrentDevice IN");
		// Marks at most one entry, the first in HashMap iteration order whose state is neither
		// FOUND nor DISCARDED; replacing the value of an existing key is not a structural change,
		// so the put inside the loop does not disturb the iteration.
		for(BluetoothDeviceKey key : controller.deviceMap.keySet()) {
			DeviceState deviceState = controller.deviceMap.get(key);
			if(deviceState != DeviceState.FOUND && deviceState != DeviceState.DISCARDED) {
				e("BluetoothController", "invalidateCurrentDevice device: " + key.name + " address: " + key.address + " state: " + deviceState);
				controller.deviceMap.put(key, DeviceState.DISCARDED);
				break;
			}
		}
		e("BluetoothController", "invalidateCurrentDevice OUT");
	}
	
	/**
	 * @return true if there is still a found device we did not try to connect to
	 */
	static boolean peekForNextDevice(BluetoothController controller) {
		e("BluetoothController", "peekForNextDevice IN");
		// Read-only; answers true as soon as any FOUND entry is seen.
		if(!controller.deviceMap.isEmpty()) {
			for(BluetoothDeviceKey key : controller.deviceMap.keySet()) {
				if(controller.deviceMap.get(key) == DeviceState.FOUND) {
					return true;
				}
			}
		}
		return false;
	}
	
	static void notifyDeviceDisconnected(BluetoothController controller) {
		e("BluetoothController", "notifyDeviceDisconnected IN mState: " + controller.state);
		// DEVICE_STATE -1 marks a disconnect; unlike the other device events it leaves the state
		// unchanged.
		Bundle bundle = new Bundle();
		bundle.putString("ControllerID", "BluetoothController");
		bundle.putInt("DEVICE_STATE", -1);
		controller.listener.saveState(bundle);
		e("BluetoothController", "notifyDeviceDisconnected OUT mState: " + controller.state);
	}
	
	/**
	 * Mark the device being connected as connected
	 * @return the device, or null if none is connecting
	 */
	static BluetoothDeviceKey connectCurrentDevice(BluetoothController controller) {
		e("BluetoothController", "connectCurrentDevice IN");
		// Moves the first CONNECTING entry, in hash order, to CONNECTED; CONNECTING is only set by
		// getNextDeviceAddress, so this has a result only after a device was picked there.
		BluetoothDeviceKey device = null;
		for(BluetoothDeviceKey key : controller.deviceMap.keySet()) {
			if(controller.deviceMap.get(key) == DeviceState.CONNECTING) {
				e("BluetoothController", "connectCurrentDevice MATCH! found device: " + key.name + " address: " + key.address);
				controller.deviceMap.put(key, DeviceState.CONNECTED);
				device = key;
				break;
			}
		}
		e("BluetoothController", "connectCurrentDevice OUT");
		return device;
	}
	
	/**
	 * Complete commands (like stop/start)
	 * @param cmdType
	 * @param success
	 */
	void completeCommand(final String cmdType, final boolean success) {
		e("BluetoothController", "completeCmd mState: " + state + " cmdType: " + cmdType + " success: " + success);
		// Command results go through restoreState while device and data events go through
		// saveState; CMD_STATUS is 0 for success and -1 for failure.
		final Bundle bundle = new Bundle();
		bundle.putString("ControllerID", "BluetoothController");
		bundle.putString("CMD_TYPE", cmdType);
		bundle.putInt("CMD_STATUS", success ? 0 : -1);
		listener.restoreState(bundle);
	}
	
	/**
	 * Finds the next bluetooth device we should connect to.
	 * @return the address of the device obtained.
	 */
	String getNextDeviceAddress() {
		e("BluetoothController", "getNextDeviceAddress IN");
		// The preferred device is picked first only when the scan put it in the map as FOUND; it
		// is then set CONNECTING and configDevice becomes null, so later calls fall through to the
		// loop.
		String address = null;
		// Membership depends on BluetoothDeviceKey equality; while the preferred key is present in
		// a state other than FOUND, this branch returns null without trying any other device.
		if(deviceMap.keySet().contains(configDevice)) {
			DeviceState deviceState = deviceMap.get(configDevice);
			e("BluetoothController", "getNextDeviceAddress configDeviceInfo found in map!");
			if(deviceState == DeviceState.FOUND) {
				// connect to configDeviceInfo
				address = configDevice.address;
				e("BluetoothController", "connectToNextDevice configDevice found name: " + configDevice.name +" address: " + configDevice.address);
				deviceMap.put(configDevice, DeviceState.CONNECTING);
				configDevice = null;
			}
		} else {
			// The first FOUND entry in HashMap iteration order is chosen, which need not be the
			// order in which devices were scanned.
			for(BluetoothDeviceKey key : deviceMap.keySet()) {
				DeviceState deviceState = deviceMap.get(key);
				if(deviceState == DeviceState.FOUND) {
					address = key.address;
					e("BluetoothController", "connectToNextDevice found device: " + key.name + " address: " + key.address);
					deviceMap.put(key, DeviceState.CONNECTING);
					break;
				}
			}
		}
		e("BluetoothController", "getNextDeviceAddress OUT address: " + address);
		return address;
	}
	
	/** 
	 * Stop BLE Service (if started)
	 */
	private void stopBLEService() {
		d("BluetoothController", "stopBLEService() IN mState: " + state);
		// Nothing is released when BLE is unsupported; each resource has its own guard, so a
		// service started without a connection or receiver can still be torn down.
		if(BluetoothController.isBleSupported(this.context)) {
			// IDLE is set first, so broadcastData stops forwarding and connect is accepted again.
			state = BluetoothState.IDLE;
			d("BluetoothController", "stopBLEService() unbind from service and unregister receiver");
			// A null token removes every pending callback and message, including the scan and
			// connect timeouts, so none of them fires after the stop.
			handler.removeCallbacksAndMessages(null);
			if(bleService != null) {
				bleService.close();
			}
			if(serviceConnection != null) {
				context.unbindService(serviceConnection);
				serviceConnection = null;
			}
			if(serviceStarted) {
				context.stopService(serviceIntent);
				serviceStarted = false;
			}
			if(gattReceiver != null) {
				context.unregisterReceiver(gattReceiver);
				gattReceiver = null;
			}
			// The next connect starts with no FOUND, CONNECTING or DISCARDED entries left over.
			deviceMap.clear();
		}
		d("BluetoothController", "stopBLEService() OUT mState: " + state);
	}

	@Override
	public BluetoothState getState() {
		return state;
	}

	@Override
	public String getAddress() {
		// Returns the same identifier placed in the ControllerID of every bundle, not a device
		// address.
		return "BluetoothController";
	}		
}
