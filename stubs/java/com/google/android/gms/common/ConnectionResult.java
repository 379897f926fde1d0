/*
 * Stand-in for Google Play services' ConnectionResult (the library needs the Play services app,
 * which can't be had here): only the result code the app reads.
 */
package com.google.android.gms.common;

public final class ConnectionResult {

	public static final int SUCCESS = 0;

	private ConnectionResult() {
	}
}
