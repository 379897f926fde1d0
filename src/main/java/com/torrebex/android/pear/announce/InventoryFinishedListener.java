package com.torrebex.android.pear.announce;

public interface InventoryFinishedListener {
    /**
     * The inventory is null when the result is a failure.
     */
    void onInventoryFinished(BillingResult result, EntryIndex inventory);
}
