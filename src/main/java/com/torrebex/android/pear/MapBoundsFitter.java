package com.torrebex.android.pear;

import android.content.res.Resources;

import com.google.android.gms.maps.model.LatLngBounds;
import com.torrebex.android.maccax.R;

/**
 * Runs once per callback and fits the map to the bounds and resources passed in at construction.
 */
final class MapBoundsFitter implements com.google.android.gms.maps.d {
    private com.google.android.gms.maps.b_2 map;
    private LatLngBounds bounds;
    private Resources resources;

    MapBoundsFitter(com.google.android.gms.maps.b_2 map, LatLngBounds bounds, Resources resources)
    {
        this.map = map;
        this.bounds = bounds;
        this.resources = resources;
    }

    @Override
    public final void a()
    {
        // Padding comes from the workout_map_padding dimension, converted to pixels for the
        // current display density.
        map.a(com.google.android.gms.maps.a_2.a(bounds, resources.getDimensionPixelSize(R.dimen.workout_map_padding)));
        map.a((com.google.android.gms.maps.d) null);
    }
}
