package com.torrebex.android.pear;

import android.os.Binder;

/**
 * The local binder so that various android components can use this service.
 */
public final class LocalBinder extends Binder {
	/** The service. */
	private BluetoothLeService service;

	/**
	 * Instantiates a new local binder.
	 * 
	 * @param service
	 *            the service
	 */
	public LocalBinder(BluetoothLeService service) {
		// BluetoothServiceConnection casts the bound binder to this type to reach the service.
		this.service = service;
	}

	/**
	 * Gets the service.
	 * 
	 * @return the service
	 */
	final BluetoothLeService getService() {
		return service;
	}
}
