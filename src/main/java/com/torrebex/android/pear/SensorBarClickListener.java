/*
 * Routes taps in the sensor bar. A tap on the heart-rate status or marquee view opens strap setup
 * in HomeActivity or WorkoutActivity. A tap inside the GPS status view shows a dialog offering to
 * enable or disable location. The dialog's buttons are given this listener and reach the fragment
 * through its fragment field.
 */
package com.torrebex.android.pear;

import android.app.AlertDialog;
import android.view.View;

import com.torrebex.android.maccax.R;

public final class SensorBarClickListener implements View.OnClickListener {
    final SensorBarFragment fragment;

    public SensorBarClickListener(SensorBarFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public final void onClick(View v) {
		
		SensorBarFragment.log("SensorClickListener onClick");

		// Identity comparison, so only those exact view objects match. In any other host activity
		// the tap does nothing.
		if (v == this.fragment.hrmStatusView || v == this.fragment.marqueeView) {
			
			SensorBarFragment.log("SensorClickListener onClick hrmStatus");
			
			if (this.fragment.getActivity() instanceof HomeActivity) {
				
				SensorBarFragment.log("SensorClickListener HomeActivity launch SensorFragment");
				
				((HomeActivity) this.fragment.getActivity()).showStrapSetup();
			} else if (this.fragment.getActivity() instanceof WorkoutActivity) {
				
				SensorBarFragment.log("SensorClickListener WorkoutActivity launch SensorFragment");
				
				((WorkoutActivity) this.fragment.getActivity()).showStrapSetup();
			}
        } else if (this.fragment.gpsStatusView.isPartOfView(v)) {

			SensorBarFragment.log("SensorClickListener onClick gpsStatusView");

			// The message follows gpsReceived, the same flag LocationDialogPositiveListener checks
			// to choose between starting and stopping the service.
			String statusString = this.fragment.getString(R.string.enable_location);

			if ( this.fragment.gpsReceived )
				statusString = this.fragment.getString(R.string.disable_location);

			AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
			builder.setMessage(statusString).setTitle("Location Service (GPS)");
			builder.setPositiveButton("Ok", new LocationDialogPositiveListener(this));
			builder.setNegativeButton("Cancel", new LocationDialogNegativeListener(this));

			builder.create().show();
		}
	}
}
