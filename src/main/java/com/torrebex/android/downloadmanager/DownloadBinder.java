/*
 * Hands the bound DownloadService back to DownloadServiceConnection, which casts the IBinder from
 * onBind to reach it.
 */
package com.torrebex.android.downloadmanager;

import android.os.Binder;

public final class DownloadBinder extends Binder {
	private DownloadService service;
	
	final DownloadService getService() {
	    return this.service;
	}	
	
	public DownloadBinder(DownloadService service) {
		this.service = service;
	}
}
