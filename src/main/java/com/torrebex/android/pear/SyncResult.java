/*
 * Outcomes sent to the sync caller's handler as the message object.
 */
package com.torrebex.android.pear;

public enum SyncResult {
	IN_PROGRESS,
	SUCCESS,
	FAILED;
}
