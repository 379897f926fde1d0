/*
 * Does one billing job in two passes of the same Runnable: the first, on a worker thread, fills
 * result and posts itself to the helper's main-thread handler; the second, finding result set,
 * delivers it.
 */
package com.torrebex.android.pear.announce;

/**
 * Runs the billing helper's inventory query (with an inventory listener) or consume (without one)
 * on its own thread, then runs again on the main thread to report.
 */
final class BillingTask implements Runnable {
    private final BillingHelper helper;
    private final InventoryFinishedListener inventoryListener;
    private final BillingPurchase purchase;
    private final ResultCallback consumeCallback;
    private BillingResult result;
    private EntryIndex inventory;

    BillingTask(final BillingHelper helper, final InventoryFinishedListener inventoryListener,
            final BillingPurchase purchase, final ResultCallback consumeCallback) {
        this.helper = helper;
        this.inventoryListener = inventoryListener;
        this.purchase = purchase;
        this.consumeCallback = consumeCallback;
    }

    @Override
    public final void run() {
        // A null result marks the first, worker-thread pass.
        if (result == null) {
            if (inventoryListener != null) {
                try {
                    inventory = helper.queryInventory();
                    result = new BillingResult(0, "Inventory loaded.");
                } catch (ServiceException e) {
                    // A failed query is still reported, with inventory left null.
                    result = e.getError();
                }
            } else {
                // A null purchase gets response 8.
                result = helper.consume(purchase);
            }
            // Posting this same object carries result and inventory over to the main thread.
            helper.handler.post(this);
        } else if (inventoryListener != null) {
            inventoryListener.onInventoryFinished(result, inventory);
        } else {
            consumeCallback.onResult(result);
        }
    }
}
