/*
 * Reports the outcome of binding to the GPS service back to the LocationSensorManager that created
 * it. A successful bind stores the service, marks the manager INITIALIZED and reports the current
 * command with status 0. A disconnect clears the service and, only while the manager is still
 * INITIALIZING, resets it to IDLE and reports status -1.
 */
package com.torrebex.android.pear;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.torrebex.android.pear.service.LocalBinder;

/**
 * Handles the connection to the GPS service.
 *
 */
final class GpsServiceConnection implements ServiceConnection {

    private LocationSensorManager manager;

    GpsServiceConnection(LocationSensorManager manager) {
        this.manager = manager;
    }

    /**
     * Called when connection to GPS service is successful.
     */
    @Override
    public void onServiceConnected(ComponentName className, IBinder binder) {
        Log.v(LocationSensorManager.TAG, "doInit() onServiceConnected");
        // The cast requires a LocalBinder, so the bound service must run in this process.
        manager.gpsService = ((LocalBinder) binder).getService();
        this.manager.state = SensorManagerState.INITIALIZED;
        this.manager.notifyCommandComplete(this.manager.currentCommand, 0);
    }

    /**
     * Called when the GPS service disconnects.
     */
    @Override
    public void onServiceDisconnected(ComponentName className) {
        Log.v(LocationSensorManager.TAG, "doInit() onServiceDisconnected mState: " + this.manager.state);
        manager.gpsService = null;
        if (this.manager.state == SensorManagerState.INITIALIZING) {
            this.manager.state = SensorManagerState.IDLE;
            this.manager.notifyCommandComplete(this.manager.currentCommand, -1);
        }
    }

}
