/*
 * Binder returned to bound clients so they can call the GPSService instance directly.
 */
package com.torrebex.android.pear.service;

import android.os.Binder;

public final class LocalBinder extends Binder {
	private GPSService service;

	public LocalBinder(GPSService service) {
		this.service = service;
	}

	public final GPSService getService() {
		return service;
	}
}
