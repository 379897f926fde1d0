/*
 * Message what-codes that the plan tasks and handlers share: 0 means started, 1 means the plan is
 * done and -1 means it failed.
 */
package com.torrebex.android.downloadmanager;

//
// Status of a download operation
//
public enum DownloadStatus {
    DOWNLOADING (0),
    SUCCESS     (1),
	FAILED      (-1);

	private int value;

	
	private DownloadStatus (int value) {
		this.value = value;
	}

	public final int getValue() {
		return this.value;
	}
}
