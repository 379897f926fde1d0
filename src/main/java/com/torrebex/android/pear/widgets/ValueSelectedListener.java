/*
 * Callback that gets both picker values after each user change in a TwoSpinnerPicker.
 */
package com.torrebex.android.pear.widgets;

public interface ValueSelectedListener {
	public void onValuesChanged(int majorValue, int minorValue);
}
