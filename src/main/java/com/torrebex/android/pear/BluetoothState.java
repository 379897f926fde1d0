/*
 * Lifecycle stages of the Bluetooth controller, from IDLE through STARTED.
 */
package com.torrebex.android.pear;

public enum BluetoothState {
	IDLE, INITIALIZING, INITIALIZED, STARTING, STARTED
}
