/*
 * Receives the bind callbacks for DownloadManager. On connect it stores the service taken from the
 * DownloadBinder and moves the manager to READY, which downloadItem and downloadWorkout both
 * require. On disconnect it only clears the service reference.
 */
package com.torrebex.android.downloadmanager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

final class DownloadServiceConnection implements ServiceConnection {
    private DownloadManager manager;
    
    DownloadServiceConnection(DownloadManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) {
		Log.v(DownloadManager.LOG_TAG, "startDownloadService()...onServiceConnected");
		// The cast holds because DownloadService.onBind returns its DownloadBinder.
		manager.downloadService = ((DownloadBinder)binder).getService();
		manager.state = DownloadManagerState.READY;
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		Log.v(DownloadManager.LOG_TAG, "startDownloadService()...onServiceDisconnected");
		manager.downloadService = null;
	}

}
