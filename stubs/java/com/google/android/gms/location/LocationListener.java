/*
 * Stand-in for Google Play services' LocationListener (the library needs the Play services app,
 * which can't be had here).
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {

	void onLocationChanged(Location location);
}
