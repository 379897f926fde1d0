/*
 * Handler that refreshes the workouts activity when it receives a message with code 0 and ignores
 * every other message code.
 */
package com.torrebex.android.pear;

import android.os.Handler;
import android.os.Message;

final class StoreResultHandler extends Handler {
    private WorkoutsActivity activity;

    StoreResultHandler(WorkoutsActivity wa) {
        activity = wa;
    }

    public final void handleMessage(Message msg) {
        com.sysabex.a.a.b_2.e("StoreResultHandlerObserver", "handleMessage what: " + msg.what);
        switch (msg.what) {
            case 0:
                activity.refreshWorkouts();
                break;

            default:
                break;
        }
    }
}
