/*
 * Lifecycle stages of a sensor manager, numbered in order so that transitions can be compared.
 */
package com.torrebex.android.pear;

public enum SensorManagerState {
	IDLE(0),
	INITIALIZING(1),
	INITIALIZED(2),
	STARTING(3),
	STARTED(4);
	
	private int value = 0;
	SensorManagerState(int state) {
		value = state;
	}
	
	public final int getValue() {
		return value;
	}
}
