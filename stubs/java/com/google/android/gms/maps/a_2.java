// Stand-in for the Google Maps CameraUpdateFactory (obfuscated name).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public final class a_2 {
    private a_2() {
    }

    /** newLatLngBounds */
    public static CameraUpdate a(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds, padding);
    }
}
