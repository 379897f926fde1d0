/*
 * Per-device progress values stored in the controller's deviceMap.
 */
package com.torrebex.android.pear;

// device state
enum DeviceState {
	FOUND,
	CONNECTING,
	CONNECTED,
	MATCH,
	DISCARDED
}
