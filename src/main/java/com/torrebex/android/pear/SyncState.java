/*
 * Lifecycle of the schedule sync manager, from idle through an active sync.
 */
package com.torrebex.android.pear;

public enum SyncState {
	IDLE,
	INITIALIZING,
	INITIALIZED,
	SYNC_IN_PROGRESS;
}
