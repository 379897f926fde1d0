/*
 * Bound service that connects a Play services location client when created, asks it for
 * high-accuracy fixes once a second after connecting, and passes them on as local broadcasts
 * inside the app. Connection changes update gpsState and send a boolean availability broadcast.
 * Bound clients read gpsState through the LocalBinder that onBind returns. A fix is broadcast, as
 * the location extra, only when its reported accuracy is strictly between 0 and 50. onDestroy
 * removes the updates and disconnects the client.
 */
package com.torrebex.android.pear.service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;

import com.google.android.gms.common.GooglePlayServicesClient.ConnectionCallbacks;
import com.google.android.gms.common.GooglePlayServicesClient.OnConnectionFailedListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationClient;

public class GPSService extends Service implements
		ConnectionCallbacks, OnConnectionFailedListener,
		com.google.android.gms.location.LocationListener {

	private final IBinder binder = new LocalBinder(this);
	private LocationClient locationClient;
	/**
	 * Null until onConnected, onDisconnected or onLocationChanged first runs.
	 */
	private GpsConnectionState gpsState;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		locationClient = new LocationClient(this, this, this);
		locationClient.connect();
	}

	@Override
	public void onDestroy() {
		// Updates can only be removed from a connected client; the disconnect below runs either
		// way.
		if (locationClient.isConnected()) {
			locationClient.removeLocationUpdates(this);
		}
		locationClient.disconnect();
		super.onDestroy();
	}

	public final GpsConnectionState getGpsState() {
		return gpsState;
	}

	// New location from the location client; broadcast it if its accuracy is usable
	@Override
	public final void onLocationChanged(Location location) {
		float accuracy = location.getAccuracy();
		// Any delivered fix marks the state connected, even one the filter below drops.
		gpsState = GpsConnectionState.GPS_CONNECTED;
		// Example: an accuracy of 12.5 is sent; 0, which Location reports when it has no accuracy,
		// and 50 or more are dropped.
		if (accuracy > 0 && accuracy < 50){
			Intent gpsIntent = new Intent("com.torrebex.android.pear.gps");
			gpsIntent.putExtra("location", location);
			android.support.v4.content.LocalBroadcastManager.getInstance(this).sendBroadcast(gpsIntent);
		}
	}

	// Connected to the location client: start location updates
	@Override
	public final void onConnected(android.os.Bundle connectionHint) {
		gpsState = GpsConnectionState.GPS_CONNECTED;
		LocationRequest request = new LocationRequest();
		request.setInterval(1000L);
		request.setFastestInterval(1000L);
		request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		locationClient.requestLocationUpdates(request, this);
		sendAvailability(true);
	}

	// Disconnected from the location client
	@Override
	public final void onDisconnected() {
		gpsState = GpsConnectionState.GPS_NOT_CONNECTED;
		sendAvailability(false);
	}

	/**
	 * Receivers of the gpsStatus action get true from onConnected and false from onDisconnected.
	 */
	private void sendAvailability(boolean isAvailable){
		Intent gpsIntent = new Intent("com.torrebex.android.pear.gpsStatus");
		gpsIntent.putExtra("availability", isAvailable);
		android.support.v4.content.LocalBroadcastManager.getInstance(this).sendBroadcast(gpsIntent);
	}
	
}
