package com.torrebex.android.pear.service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;

import com.google.android.gms.common.b_2;
import com.google.android.gms.common.c_2;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.a_2;

public class GPSService extends Service implements
		b_2, c_2,
		com.google.android.gms.location.b_2 {

	/**
	 * One binder per service instance, so every bound client gets this same service object.
	 */
	private final IBinder binder = new LocalBinder(this);
	private a_2 locationClient;
	/**
	 * Stays null until the first callback from the location client.
	 */
	private GpsConnectionState gpsState;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		locationClient = new a_2(this, this, this);
		locationClient.a();
	}

	@Override
	public void onDestroy() {
		if (locationClient.c()) {
			locationClient.a(this);
		}
		locationClient.b();
		super.onDestroy();
	}

	public final GpsConnectionState getGpsState() {
		return gpsState;
	}

	// New location from the location client; broadcast it if its accuracy is usable
	@Override
	public final void a(Location location) {
		float accuracy = location.getAccuracy();
		// Any fix marks the state connected, even one too inaccurate to broadcast.
		gpsState = GpsConnectionState.GPS_CONNECTED;
		// Accuracy is a radius in metres, and 0 means none was reported. For example, 12.5 is
		// broadcast, while 0 and 50 are dropped.
		if (accuracy > 0 && accuracy < 50){
			Intent gpsIntent = new Intent("com.torrebex.android.pear.gps");
			gpsIntent.putExtra("location", location);
			a.a.a.a.a_2.a(this).a(gpsIntent);
		}
	}

	// Connected to the location client: start location updates
	@Override
	public final void a() {
		// The state is set before the request so readers never see an older value once updates
		// start.
		gpsState = GpsConnectionState.GPS_CONNECTED;
		LocationRequest request = new LocationRequest();
		request.a(1000L);
		request.b(1000L);
		request.a(100);
		locationClient.a(request, this);
		sendAvailability(true);
	}

	// Disconnected from the location client
	@Override
	public final void b() {
		gpsState = GpsConnectionState.GPS_NOT_CONNECTED;
		sendAvailability(false);
	}

	private void sendAvailability(boolean isAvailable){
		Intent gpsIntent = new Intent("com.torrebex.android.pear.gpsStatus");
		gpsIntent.putExtra("availability", isAvailable);
		a.a.a.a.a_2.a(this).a(gpsIntent);
	}
	
}
