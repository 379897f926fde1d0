/*
 * Notifies an implementer when a SensorBarFragment attaches, passing it that fragment.
 */
package com.torrebex.android.pear;

public interface SensorBarCallback {
	void onSensorBarAttached(SensorBarFragment sensorBarFragment);
}
