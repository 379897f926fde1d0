/*
 * Relays hardware media-button presses, which the system delivers to this receiver, as a local
 * "media_button_down" broadcast that the workout player listens for.
 */
package com.torrebex.android.pear;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;

public class WorkoutPlayerFragment$MediaButtonIntentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ( Intent.ACTION_MEDIA_BUTTON.equals( intent.getAction() ) ) {
            KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra( Intent.EXTRA_KEY_EVENT );
            if (keyEvent == null) {
                return;
            }
 
            int action = keyEvent.getAction();
            // Only key-down events are forwarded, so each press reaches the player once instead of
            // once for down and again for up.
            if (action == KeyEvent.ACTION_DOWN) {
                Intent myIntent = new Intent("media_button_down");
                LocalBroadcastManager.getInstance(context).sendBroadcast(myIntent);
            }
        }
    }
}
