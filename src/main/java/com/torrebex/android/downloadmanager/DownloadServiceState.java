package com.torrebex.android.downloadmanager;

//
// Download service lifecycle state
//
enum DownloadServiceState {
	/**
	 * IDLE without LogService, READY idle, DOWNLOADING while the chain runs.
	 */
	IDLE,
	READY,
	DOWNLOADING
}
