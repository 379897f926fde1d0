/*
 * Receives the major and minor values of a height picked in HeightPickerDialog.
 */
package com.torrebex.android.pear;

public interface HeightSelectionListener
{
	void onHeightSelected(int major, int minor);
}
