/*
 * Map fragment that draws a session's recorded locations as one colored route line and, once the
 * map has loaded, fits the view to the route's bounds. setSession must be called before onStart,
 * which reads the location logs. A session with no locations leaves the map with no line and no
 * fitting callback.
 */
package com.torrebex.android.pear;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.log.dao.Location;
import com.torrebex.android.pear.log.dao.Session;

import java.util.List;

public final class WorkoutRouteMapFragment extends MapFragment {

    private Session session;
    private GoogleMap map;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public final void setSession(Session session) {

        this.session = session;
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Each start fetches the map and adds a new polyline built from the full location list.
        this.map = this.getMap();
        final List<Location> locationList = session.getLocationLogs();

        removeOverlay(null);
        final Resources resources = this.getResources();
        final GoogleMap googleMap = this.map;
        if (locationList.size() > 0) {
            final LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            final PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.color(resources.getColor(R.color.workout_route_color));
            for (Location location : locationList) {
                final LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
                polylineOptions.add(point);
                // Each point both extends the line and widens the bounds, so the bounds contain
                // the whole route.
                boundsBuilder.include(point);
            }
            googleMap.addPolyline(polylineOptions);

            final LatLngBounds latLngBounds = boundsBuilder.build();
            // Fitting is left to MapBoundsFitter, which the map runs once it reports it has
            // loaded.
            googleMap.setOnMapLoadedCallback(new MapBoundsFitter(googleMap, latLngBounds, resources));
        }
        removeOverlay(null);
    }

    private static void removeOverlay(Polyline overlay) {
        if (overlay != null) {
            overlay.remove();
        }
    }
}
