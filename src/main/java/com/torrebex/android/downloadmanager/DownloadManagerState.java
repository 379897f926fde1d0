package com.torrebex.android.downloadmanager;

//
// Download manager lifecycle state
//
enum DownloadManagerState {
	/**
	 * IDLE until the service connects, then READY; stop() returns to IDLE.
	 */
	IDLE,
	INITIALIZING,
	READY
}
