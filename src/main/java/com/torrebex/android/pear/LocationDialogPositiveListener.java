/*
 * Acts on the OK button of the location dialog that SensorBarClickListener shows. It reads the
 * sensor bar fragment through that listener and toggles the location service through the
 * PearSensorManager singleton, obtained with the application context.
 */
package com.torrebex.android.pear;

import android.content.DialogInterface;

/**
 * OK starts the location service when gpsReceived is false; otherwise it stops it, clears the
 * bar's GPS flag and marks GPS disconnected.
 */
final class LocationDialogPositiveListener implements DialogInterface.OnClickListener {
    private com.torrebex.android.pear.SensorBarClickListener clickListener;

    LocationDialogPositiveListener(com.torrebex.android.pear.SensorBarClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // gpsReceived is the same flag the dialog used to pick its enable or disable message, so
        // OK does what the message offered.
        if (!this.clickListener.fragment.gpsReceived)
            PearSensorManager.getInstance(
                    clickListener.fragment.getActivity().getApplicationContext())
                    .startService(
                            SensorService.LOCATION_SERVICE
                                    .getServiceName());
        else {
            PearSensorManager.getInstance(
                    clickListener.fragment.getActivity().getApplicationContext())
                    .stopService(
                            SensorService.LOCATION_SERVICE
                                    .getServiceName());
            // Clearing the flag after stopping means the next tap on the GPS view offers to enable
            // location again.
            this.clickListener.fragment.clearGpsReceived();
            this.clickListener.fragment.setGpsConnected(false);
        }


    }
}
