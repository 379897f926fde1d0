/*
 * Three trigger modes; SdkSettings.getTriggerMode always returns Slider.
 */
package com.sysabex.sdk;

public enum TriggerMode 
{
	Slider, 
	Shake,
	Manually
}
