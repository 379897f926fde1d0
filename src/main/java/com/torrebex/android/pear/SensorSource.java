/*
 * Describes a sensor source that reports its name, state and activity, accepts a
 * BundleStateHandler, and can be released.
 */
package com.torrebex.android.pear;

public abstract interface SensorSource {
	
	public abstract String getName();

	public abstract SensorManagerState getSensorState();

	public abstract boolean registerStateHandler(final BundleStateHandler handler);
	
	public abstract boolean isSensorActive();
	
	public abstract void release();
}
