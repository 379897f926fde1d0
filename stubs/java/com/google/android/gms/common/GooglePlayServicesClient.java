/*
 * Stand-in for Google Play services' GooglePlayServicesClient (the library needs the Play services
 * app, which can't be had here): only the two listener types a client is built with.
 */
package com.google.android.gms.common;

import android.os.Bundle;

public interface GooglePlayServicesClient {

	interface ConnectionCallbacks {

		void onConnected(Bundle connectionHint);

		void onDisconnected();
	}

	/**
	 * The stand-in client always connects, so it has no failure to report.
	 */
	interface OnConnectionFailedListener {
	}
}
