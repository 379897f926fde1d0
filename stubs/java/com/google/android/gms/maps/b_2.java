// Stand-in for the Google Maps GoogleMap (obfuscated name). It keeps the polylines added and the
// last camera update, and reports the map loaded once its view has been laid out.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.k;

import java.util.ArrayList;
import java.util.List;

public final class b_2 {
    View view;
    public final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
    public CameraUpdate camera;

    /** addPolyline */
    public final k a(PolylineOptions options) {
        polylines.add(options);
        return new k(this, options);
    }

    /** setOnMapLoadedCallback; null clears it */
    public final void a(final d callback) {
        if (callback != null && view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    callback.a();
                }
            });
        }
    }

    /** moveCamera */
    public final void a(CameraUpdate update) {
        camera = update;
    }
}
