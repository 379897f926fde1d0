/*
 * Moves a Google map's camera to show the given bounds once the map has finished loading, then
 * removes itself as the load callback.
 */
package com.torrebex.android.pear;

import android.content.res.Resources;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;
import com.torrebex.android.maccax.R;

final class MapBoundsFitter implements GoogleMap.OnMapLoadedCallback {
    private GoogleMap map;
    private LatLngBounds bounds;
    private Resources resources;

    MapBoundsFitter(GoogleMap map, LatLngBounds bounds, Resources resources)
    {
        this.map = map;
        this.bounds = bounds;
        this.resources = resources;
    }

    @Override
    public final void onMapLoaded()
    {
        // Padding comes from a dimension resource in pixels; newLatLngBounds needs the map's size,
        // which is known after loading.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, resources.getDimensionPixelSize(R.dimen.workout_map_padding)));
        // Unregistering keeps later loads from moving the camera back to these bounds.
        map.setOnMapLoadedCallback(null);
    }
}
