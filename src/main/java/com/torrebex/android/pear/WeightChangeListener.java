/*
 * Callback that receives a picked weight as two integers, with the major part first.
 */
package com.torrebex.android.pear;

public interface WeightChangeListener {
	void onValuesChanged(int decimalPart, int fractPart);
}
