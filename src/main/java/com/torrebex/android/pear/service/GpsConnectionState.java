/*
 * Connection state that GPSService records and returns from getGpsState.
 */
package com.torrebex.android.pear.service;

public enum GpsConnectionState {
	GPS_CONNECTED,
	GPS_NOT_CONNECTED;
}
