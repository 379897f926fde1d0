/*
 * Tracks the link to the Play in-app billing service. On connect it stores the service in a static
 * field shared by the whole model and records whether in-app billing is supported; on disconnect
 * it clears that field.
 */
package com.torrebex.android.pear;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

final class BillingServiceConnection implements ServiceConnection {
    private LibraryModel libraryModel;

    BillingServiceConnection(final LibraryModel libraryModel) {
        this.libraryModel = libraryModel;
    }


    @Override
    public final void onServiceDisconnected(final ComponentName name) {
        LibraryModel.billingService = null;
    }


    @Override
    public final void onServiceConnected(final ComponentName name,
                    final IBinder service) {
        LibraryModel.billingService = IInAppBillingService.Stub.asInterface(service);
        try {
            // Asks about billing API version 3 for this app's package. A reply of 0 marks billing
            // as supported and any other code marks it unsupported, while a remote failure leaves
            // the flag unchanged.
            int result = LibraryModel.billingService.isBillingSupported(3,
                            LibraryModel.appContext.getPackageName(), "inapp");
            libraryModel.billingSupported = (result == 0 ? true : false);
        } catch (RemoteException rex) {
            rex.printStackTrace();
        }
    }
}
