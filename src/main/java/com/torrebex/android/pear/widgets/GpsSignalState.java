/*
 * Signal strength levels; level is the number of dots GpsStatusView fills.
 */
package com.torrebex.android.pear.widgets;

public enum GpsSignalState {
	GPS_STATE_OFF(0),
	GPS_STATE_WORTHLESS(0),
	GPS_STATE_WEAK(1),
	GPS_STATE_OK(2),
	GPS_STATE_FULL(3);
	
	public int level;
	
	GpsSignalState(int level){
		this.level = level;
	}
}
