/*
 * Registered by TextInputScreen for configuration-change broadcasts. On each broadcast it reads
 * the current orientation and passes it to the input panel's setMode.
 */
package com.sysabex.sdk.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class OrientationReceiver extends BroadcastReceiver {

    private TextInputScreen owner;

    OrientationReceiver(TextInputScreen screen) {
        owner = screen;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        owner.inputPanel.setMode(owner.getOrientation());
    }
}
