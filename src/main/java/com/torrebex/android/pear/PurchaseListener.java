/*
 * Handles the end of a purchase flow. A failure is shown to the user as a toast and may mark the
 * item as already owned. A success for the sku being bought starts the inventory query that leads
 * to consuming it.
 */
package com.torrebex.android.pear;

import android.content.Context;
import android.widget.Toast;

import com.torrebex.android.pear.announce.BillingPurchase;
import com.torrebex.android.pear.announce.BillingResult;
import com.torrebex.android.pear.announce.PurchaseFinishedListener;

final class PurchaseListener implements PurchaseFinishedListener {
    private LibraryModel libraryModel;
    
        
    PurchaseListener(final LibraryModel libraryModel) {
        this.libraryModel = libraryModel;
    }


    @Override
    public final void onPurchaseFinished(
                    final BillingResult result, final BillingPurchase info) {
        // A success for any sku other than currentSku, compared exactly against the lowercased
        // form, does nothing.
        if (result.isFailure()) {
            // Handle error
            Context cx = libraryModel.activity.getApplicationContext();
            String message = result.getMessage();

            Toast.makeText(cx, message, Toast.LENGTH_LONG).show();

            // 7: item already owned
            if (result.getResponse() == 7)
                this.libraryModel.purchaseResult = 7;
            return;
        } else if (info.getSku().equals(this.libraryModel.currentSku)) {
            // query the inventory, which then consumes the purchase
            libraryModel.queryInventory();
        }
    }
}
