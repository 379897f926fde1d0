/*
 * Forwards binding events to BillingHelper: connecting hands over the binder for setup.
 */
package com.torrebex.android.pear.announce;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The billing helper's binding to Google Play's billing service.
 */
final class BillingConnection implements ServiceConnection {
    private final BillingHelper helper;

    BillingConnection(final BillingHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onServiceConnected(final ComponentName name, final IBinder service) {
        helper.onConnected(service);
    }

    @Override
    public final void onServiceDisconnected(final ComponentName name) {
        // With the service cleared, later helper calls report billing unavailable.
        helper.service = null;
    }
}
