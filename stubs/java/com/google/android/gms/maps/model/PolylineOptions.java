// Stand-in for the Google Maps PolylineOptions: the line's colour and points.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    public int color;
    public final List<LatLng> points = new ArrayList<LatLng>();

    public final PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public final PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }
}
