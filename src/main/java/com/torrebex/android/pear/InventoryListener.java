/*
 * Second step after a purchase: once the inventory query finishes, it consumes the purchase for
 * the model's current sku through the model's consume listener.
 */
package com.torrebex.android.pear;

import com.torrebex.android.pear.announce.BillingPurchase;

final class InventoryListener implements com.torrebex.android.pear.announce.InventoryFinishedListener {
    private LibraryModel libraryModel;
    
    
    InventoryListener(final LibraryModel libraryModel) {
        this.libraryModel = libraryModel;
    }

   @Override
        public final void onInventoryFinished(final com.torrebex.android.pear.announce.BillingResult result, final com.torrebex.android.pear.announce.EntryIndex inventory) {
        // On failure nothing is consumed, and the purchase is left as it is.
        if (!result.isFailure()) {
            BillingPurchase purchase = inventory.getEntry(libraryModel.currentSku);
            libraryModel.billingHelper.consumeAsync(purchase, libraryModel.consumeListener);
        }
    }
}
