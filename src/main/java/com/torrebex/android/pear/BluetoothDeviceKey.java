package com.torrebex.android.pear;

/**
 * Key of a scanned BLE device in the controller's deviceMap: name plus address. The saved device
 * may have neither, so both may be null.
 */
final class BluetoothDeviceKey {

	final String name;
	final String address;

	BluetoothDeviceKey(BluetoothController controller, String name, String address) {
		this.name = name;
		this.address = address;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof BluetoothDeviceKey)) {
			return false;
		}
		BluetoothDeviceKey key = (BluetoothDeviceKey) o;
		return (name == null ? key.name == null : name.equals(key.name))
				&& (address == null ? key.address == null : address.equals(key.address));
	}

	@Override
	public int hashCode() {
		return (name == null ? 0 : name.hashCode()) * 31 + (address == null ? 0 : address.hashCode());
	}

	@Override
	public String toString() {
		return "name: " + name + " address: " + address;
	}
}
