// Stand-in for the Google Maps OnMapLoadedCallback (obfuscated name).
package com.google.android.gms.maps;

public interface d {
    /** onMapLoaded */
    void a();
}
