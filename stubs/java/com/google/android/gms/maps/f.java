// Stand-in for the Google Maps MapFragment (obfuscated name; the Maps library can't be had here).
// It shows a plain empty view and hands out one recording map; no tiles are drawn.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class f extends Fragment {
    private b_2 map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(getActivity());
        a().view = view;
        return view;
    }

    /** getMap */
    public final b_2 a() {
        if (map == null) {
            map = new b_2();
        }
        return map;
    }
}
