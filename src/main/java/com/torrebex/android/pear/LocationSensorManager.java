/*
 * Drives a GPS sensor from IDLE through INITIALIZING, INITIALIZED and STARTED and back to IDLE,
 * reporting each command's result to a BundleStateHandler. registerStateHandler starts and binds
 * the GPS service, and GpsServiceConnection completes that step asynchronously. isSensorActive
 * then moves to STARTED, and release unregisters the receivers, unbinds and stops the service. The
 * receivers and the connection read and write state, currentCommand, gpsService and observer
 * directly, so these fields are package-visible.
 */
package com.torrebex.android.pear;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.util.Log;

import com.torrebex.android.pear.service.GPSService;
import com.torrebex.android.pear.service.GpsConnectionState;

public final class LocationSensorManager implements SensorSource {
	private GpsTrackingReceiver trackingReceiver;
	private GpsStatusReceiver statusReceiver;
	private ServiceConnection serviceConnection;
	private Intent serviceIntent;
	private Context context = null;
	BundleStateHandler observer = null;
	SensorManagerState state = SensorManagerState.IDLE;
	static final String TAG = "LocationSensorManager";
	static final String name = "LocationSensorManager";
	/**
	 * Name of the command whose completion the connection callbacks report, either CMD_INIT or
	 * CMD_START.
	 */
	String currentCommand = null;
	GPSService gpsService;
	
	public static SensorSource create(Context context) {
		Log.v(TAG, "create()");
		return new LocationSensorManager(context);
	}

	private LocationSensorManager(Context context) {
		this.context = context;
	}

	@Override
	public final boolean registerStateHandler(BundleStateHandler observer) {
		Log.v(TAG, "init() mState: " + this.state);
		// Only an IDLE manager may initialize, so a second call during or after initialization
		// returns false with no side effects.
		if (this.state != SensorManagerState.IDLE) {
			return false;
		}

		this.observer = observer;
		this.statusReceiver = new GpsStatusReceiver(this, (byte) 0);
		this.trackingReceiver = new GpsTrackingReceiver(this, (byte) 0);
		// State and command must be set before bindService, because the connection callback reads
		// both.
		this.state = SensorManagerState.INITIALIZING;
		this.currentCommand = "CMD_INIT";

		Log.v(TAG, "doInit()");
		this.serviceConnection = new GpsServiceConnection(this);
		if (this.serviceIntent == null) {
			this.serviceIntent = new Intent(this.context, GPSService.class);
		}
		// Starting the service as well as binding it keeps it running apart from the binding until
		// release calls stopService.
		this.context.startService(this.serviceIntent);

		boolean result = this.context.bindService(this.serviceIntent,
				this.serviceConnection, Context.BIND_AUTO_CREATE);
		// Receivers are registered only when the bind request was accepted; on false nothing is
		// registered and false is returned.
		if (result) {
			Log.v(TAG, "enableGPSStatus()");

			IntentFilter statusFilter = new IntentFilter();
			statusFilter
					.addAction("com.torrebex.android.pear.gpsStatus");
			android.support.v4.content.LocalBroadcastManager.getInstance(this.context).registerReceiver(this.statusReceiver, statusFilter);

			Log.v(TAG, "enableGPSTracking()");

			IntentFilter trackingFilter = new IntentFilter();
			trackingFilter.addAction("com.torrebex.android.pear.gps");
			android.support.v4.content.LocalBroadcastManager.getInstance(this.context).registerReceiver(this.trackingReceiver, trackingFilter);
		}

		return result;
	}

	@Override
	public final boolean isSensorActive() {
		boolean result = false;
		Log.v(TAG, "start() mState: " + this.state);
		// The command is recorded as CMD_START even when the state check below fails.
		this.currentCommand = "CMD_START";
		// Starting needs both the INITIALIZED state and a bound service. Both GPS branches end in
		// STARTED with status 0; the connection check only changes the log message.
		if (this.state == SensorManagerState.INITIALIZED && gpsService != null) {
			this.state = SensorManagerState.STARTING;
			Log.v(TAG, "doStart() mState: " + this.state);
			if (gpsService.getGpsState() == GpsConnectionState.GPS_CONNECTED) {
				Log.v(TAG, "doStart() GPS is already connected, transition to STARTED state");
			} else {
				Log.v(TAG, "doStart() GPS not connected, transition to STARTED state");
			}

			this.state = SensorManagerState.STARTED;
			notifyCommandComplete(this.currentCommand, 0);
			result = true;
		} else {
			Log.v(TAG, "start() error State");
		}
		return result;
	}

	@Override
	public final void release() {
		Log.v(TAG, "stop() mState: " + this.state);
		// Only an initialized or started manager is torn down; from IDLE or INITIALIZING the call
		// does nothing.
		if ((this.state != SensorManagerState.INITIALIZED)
				&& (this.state != SensorManagerState.STARTING)
				&& (this.state != SensorManagerState.STARTED))
			return;

		Log.v(TAG, "doStop() mState: " + this.state);
		Log.v(TAG, "disableGPSStatus()");
		android.support.v4.content.LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.statusReceiver);

		Log.v(TAG, "disableGPSTracking()");
		android.support.v4.content.LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.trackingReceiver);

		// The connection is dropped here and rebuilt by the next registerStateHandler, while
		// serviceIntent is kept and reused.
		if (this.serviceConnection != null) {
			this.context.unbindService(this.serviceConnection);
			this.serviceConnection = null;
		}

		if (this.serviceIntent != null) {
			this.context.stopService(this.serviceIntent);
		}

		this.state = SensorManagerState.IDLE;
	}



	/**
	 * Sends a command result bundle to the observer through saveState, for example CMD_INIT with
	 * status 0 after binding, or with -1 after an early disconnect; observer must already be set.
	 */
	final void notifyCommandComplete(String currCmd, int cmdStatus) {
		Log.v(TAG, "completeCurrCmdToObserver() currCmd: " + currCmd + " cmdStatus: " + cmdStatus);
		Bundle bundle = new Bundle();
		bundle.putString("SensorManagerID", name);
		bundle.putString("CMD_TYPE", currCmd);
		bundle.putInt("CMD_STATUS", cmdStatus);
		this.observer.saveState(bundle);
	}

	@Override
	public final SensorManagerState getSensorState() {
		return this.state;
	}

	@Override
	public final String getName() {
		return name;
	}
}
