/*
 * Public contract for reading the state of, connecting and disconnecting a Bluetooth link.
 */
package com.torrebex.android.pear;

public interface BluetoothControl {

	public BluetoothState getState();

	public boolean connect(final InstanceStateListener listener);

	public boolean isConnected();

	public void disconnect();

	public String getAddress();
	
}
