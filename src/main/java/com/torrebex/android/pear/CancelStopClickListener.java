package com.torrebex.android.pear;

import android.content.DialogInterface;

/**
 * Listener for confirm dialog; cancels the stop request.
 */
final class CancelStopClickListener implements DialogInterface.OnClickListener {
    CancelStopClickListener(StopWorkoutClickListener stopWorkoutClickListener) {
    }

    /**
     * Does nothing; the dialog closes and the workout keeps running.
     */
    public void onClick(DialogInterface dialog, int which) {
        return;
    }
}
