// Stand-in for the Google Maps Polyline (obfuscated name): a line on a map.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.b_2;

public final class k {
    private final b_2 map;
    private final PolylineOptions options;

    public k(b_2 map, PolylineOptions options) {
        this.map = map;
        this.options = options;
    }

    /** remove */
    public final void a() {
        map.polylines.remove(options);
    }
}
