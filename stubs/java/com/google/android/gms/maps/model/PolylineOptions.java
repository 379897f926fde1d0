// Stand-in for the Google Maps PolylineOptions: the line's colour and points.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    public int color;
    public final List<LatLng> points = new ArrayList<LatLng>();

    /** color */
    public final PolylineOptions a(int color) {
        this.color = color;
        return this;
    }

    /** add */
    public final PolylineOptions a(LatLng point) {
        points.add(point);
        return this;
    }
}
