package com.torrebex.android.pear;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;
import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.log.dao.Location;
import com.torrebex.android.pear.log.dao.Session;

import java.util.List;

public final class WorkoutRouteMapFragment extends com.google.android.gms.maps.f {

    private Session session;
    private com.google.android.gms.maps.b_2 map;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public final void setSession(Session session) {

        this.session = session;
    }

    /**
     * setSession must be called before onStart, because session and its location list are read
     * here without null checks.
     */
    @Override
    public final void onStart() {
        super.onStart();

        this.map = this.a();
        final List<Location> locationList = session.getLocationLogs();

        removeOverlay((com.google.android.gms.maps.model.k) null);
        final Resources resources = this.getResources();
        final com.google.android.gms.maps.b_2 googleMap = this.map;
        // With no locations, nothing further is done with the map.
        if (locationList.size() > 0) {
            final com.google.android.gms.maps.model.f boundsBuilder = new com.google.android.gms.maps.model.f();
            final PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.a(resources.getColor(R.color.workout_route_color));
            // Each location becomes a LatLng that goes into both the polyline options and the
            // bounds builder, so the bounds cover every point of the route.
            for (Location location : locationList) {
                final LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
                polylineOptions.a(point);
                boundsBuilder.a(point);
            }
            googleMap.a(polylineOptions);

            final LatLngBounds latLngBounds = boundsBuilder.a();
            googleMap.a(new MapBoundsFitter(googleMap, latLngBounds, resources));
        }
        removeOverlay((com.google.android.gms.maps.model.k) null);
    }

    private static void removeOverlay(com.google.android.gms.maps.model.k overlay) {
        if (overlay != null) {
            overlay.a();
        }
    }
}
