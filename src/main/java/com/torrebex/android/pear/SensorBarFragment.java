/*
 * Shows live sensor status in a bar made of a GPS signal icon, a heart icon and a scrolling text
 * view. The handle methods update these views as heart rate, device status and location data
 * arrive, and set the flags that isHeartRateReceived and isGpsReceived report. Once the activity
 * is created, a host implementing SensorBarCallback is told the bar is attached. Click listeners
 * are attached and the broadcast receiver registered in onResume, and the receiver is removed in
 * onPause, so the two calls stay paired.
 */
package com.torrebex.android.pear;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.widgets.GpsSignalState;
import com.torrebex.android.pear.widgets.GpsStatusView;
import com.torrebex.android.pear.widgets.TextView;
import com.sysabex.prefs.AppUtils;

public class SensorBarFragment extends Fragment 
{
	private boolean sensorsEnabled = false;
	GpsStatusView   gpsStatusView;
	ImageView       hrmStatusView;
	TextView      marqueeView;
	boolean heartRateReceived;
	boolean gpsReceived;
	/**
	 * Created once per fragment and reused for every register and unregister cycle.
	 */
	private BroadcastReceiver sensorReceiver = new SensorDataReceiver(this);
	private SensorBarClickListener clickListener;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		View rootView = inflater.inflate(R.layout.sensor_bar_fragment, container, false);
	
		gpsStatusView = (GpsStatusView) rootView.findViewById(R.id.gps_status);
	   hrmStatusView = (ImageView) rootView.findViewById(R.id.hrm_status);
	   marqueeView   = (TextView) rootView.findViewById(R.id.marquee);
	   
	   clickListener = new SensorBarClickListener(this);
	   
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		
		Activity activity = getActivity();
		// Hosts that do not implement SensorBarCallback get no notification.
		if(activity instanceof SensorBarCallback)
		{
			((SensorBarCallback)activity).onSensorBarAttached(this);
		}
	}	
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		this.hrmStatusView.setOnClickListener(clickListener);
		this.gpsStatusView.setOnClickListener(clickListener);
		this.marqueeView.setOnClickListener(clickListener);
		
		enablePEARManagerEvents();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		
		// Must mirror the registration in onResume, because unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		disablePEARManagerEvents();
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
	}

	private void enablePEARManagerEvents()
	{
		AppUtils.logTrace("SensorBarFragment", "enablePEARManagerEvents()");

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.torrebex.android.pear.SensorsManager.ACTION_DATA_AVAILABLE");
		getActivity().registerReceiver(sensorReceiver, filter);	
	}
	
	private void disablePEARManagerEvents()
	{
		AppUtils.logTrace("SensorBarFragment", "disablePEARManagerEvents()");
		getActivity().unregisterReceiver(sensorReceiver);
	}
	
	void handleHeartRate(int heartRate)
	{
		// A reading of 0 leaves the heart icon unchanged, yet the text still shows the zero
		// reading and the received flag is set.
		boolean hasHeartRate = heartRate != 0;
		if (hasHeartRate)
		{
			this.hrmStatusView.setImageResource(hasHeartRate ? R.drawable.heart_large : R.drawable.heart_off);
		}
		AppUtils.logDebug("SensorBarFragment", String.format("Received HR = %d", Integer.valueOf(heartRate)));
		this.marqueeView.setText(getString(R.string.heart_rate_with_bpm, Integer.valueOf(heartRate)));
		this.heartRateReceived = true;
	}
	
	void handleDeviceStatus(Intent intent)
	{
		AppUtils.logTrace("SensorBarFragment", "handleDeviceStatus()");
		// Expects the service-type extra to be present. Only status for the location service is
		// handled; other services are ignored.
		if (intent.getStringExtra("com.torrebex.android.pear.SensorsManager.SERVICE_TYPE")
				.equalsIgnoreCase(SensorService.LOCATION_SERVICE.getServiceName()))
		{
			int deviceState = intent.getIntExtra("com.torrebex.android.pear.SensorsManager.VALUE", -1);
			AppUtils.logTrace("SensorBarFragment", "doHandleLocationDeviceStatus() deviceState: " + deviceState);
			// A missing value extra yields -1. Any state matching neither the CONNECTED nor the
			// DISCONNECTED code leaves the GPS icon as it is.
			if (deviceState == ConnectionState.CONNECTED.getCode())
				setGpsConnected(true);
			else if (deviceState == ConnectionState.DISCONNECTED.getCode())
				setGpsConnected(false);
		}
	}
	
	void handleLocation(Location location)
	{
		float accuracy = location.getAccuracy();
		
		// map the reported accuracy in meters to a signal strength
		GpsSignalState state;
		// A smaller accuracy means a tighter fix: 3 m gives FULL, 12 m gives OK and 35 m gives
		// WEAK, while a negative value or anything over 50 m gives WORTHLESS.
		if (accuracy < 0.0 || accuracy > 50.0)
			state = GpsSignalState.GPS_STATE_WORTHLESS;
		else if (accuracy <= 5.0)
			state = GpsSignalState.GPS_STATE_FULL;
		else if (accuracy <= 20.0)
			state = GpsSignalState.GPS_STATE_OK;
		else
			state = GpsSignalState.GPS_STATE_WEAK;
		
		this.gpsStatusView.setGpsState(state);
		this.gpsReceived = true;
	}
	
	static void log(String message)
	{
		AppUtils.logTrace("SensorBarFragment", message);
	}
	
	/**
	 * Only the GPS flag can be reset here; this class has no matching clear method for
	 * heartRateReceived.
	 */
	void clearGpsReceived()
	{
		this.gpsReceived = false;
	}
	
	public final void setGpsConnected(boolean connected)
    {
		// A new connection shows the weakest signal level until a location refines it, and a
		// disconnect switches the icon off.
		this.gpsStatusView.setGpsState(connected ? GpsSignalState.GPS_STATE_WORTHLESS : GpsSignalState.GPS_STATE_OFF);
    }
	
	public final boolean isHeartRateReceived()
	{	return this.heartRateReceived;	}
	
	public final boolean isGpsReceived()
	{	return this.gpsReceived;	}
	
}
