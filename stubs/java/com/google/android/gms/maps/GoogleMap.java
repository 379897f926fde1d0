// Stand-in for the Google Maps GoogleMap. It keeps the polylines added and the last camera update,
// and reports the map loaded once its view has been laid out.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    View view;
    public final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
    public CameraUpdate camera;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public final Polyline addPolyline(PolylineOptions options) {
        polylines.add(options);
        return new Polyline(this, options);
    }

    /** A null callback clears it. */
    public final void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback != null && view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    callback.onMapLoaded();
                }
            });
        }
    }

    public final void moveCamera(CameraUpdate update) {
        camera = update;
    }
}
