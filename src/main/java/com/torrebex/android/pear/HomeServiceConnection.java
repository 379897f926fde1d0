package com.torrebex.android.pear;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Connection for HomeActivity's bind of the GPS service. The binding only keeps the service alive
 * while the home screen exists; the activity never talks to the service through it.
 */
final class HomeServiceConnection implements ServiceConnection {
	HomeServiceConnection(HomeActivity hInst) {
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
	}
}
