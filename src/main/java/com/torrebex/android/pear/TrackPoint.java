/*
 * Holds one position with altitude and a heart rate in package-visible fields that code in this
 * package fills directly. The constructor ignores its LogService argument, so every value starts
 * at zero.
 */
package com.torrebex.android.pear;

public final class TrackPoint {
    double longitude;
    double latitude;
    double altitude;
    int heartRate;

    public double getLongitude() {
        return this.longitude;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getAltitude() {
        return this.altitude;
    }

    public int getHeartRate() {
        return this.heartRate;
    }

    /** The number of sessions, which LogService.getSessionStats keeps in heartRate. */
    public int getCount() {
        return this.heartRate;
    }

    public TrackPoint(LogService s) {

    }
}
