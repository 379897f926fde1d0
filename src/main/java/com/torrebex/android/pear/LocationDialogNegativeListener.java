/*
 * Handles the Cancel button of the location dialog that SensorBarClickListener shows; the GPS
 * state is left unchanged.
 */
package com.torrebex.android.pear;

import android.content.DialogInterface;

final class LocationDialogNegativeListener implements DialogInterface.OnClickListener {
    LocationDialogNegativeListener(com.torrebex.android.pear.SensorBarClickListener clickListener) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
