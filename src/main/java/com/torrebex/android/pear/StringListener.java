/*
 * Callback pair for a string reply: one method for acceptance and one for rejection.
 */
package com.torrebex.android.pear;

public interface StringListener {
	void onAccepted(String stringReturned);
	void onRejected(String stringReturned);
}
