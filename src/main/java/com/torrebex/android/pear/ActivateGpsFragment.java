/*
 * Shows a screen whose next button calls performAction through an ActionClickListener, and
 * performAction asks the hosting HomeActivity to show strap setup.
 */
package com.torrebex.android.pear;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrebex.android.maccax.R;

public final class ActivateGpsFragment extends Fragment {
	public ActivateGpsFragment() {
	}

	/**
	 * The host activity is cast to HomeActivity, so this fragment only works inside one; with no
	 * activity attached, the call throws a NullPointerException.
	 */
	static void performAction(ActivateGpsFragment fragment) {
		((HomeActivity) fragment.getActivity()).showStrapSetup();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activate_gps_fragment, container, false);
		view.findViewById(R.id.next_button).setOnClickListener(new ActionClickListener(this));
		return view;
	}
}
