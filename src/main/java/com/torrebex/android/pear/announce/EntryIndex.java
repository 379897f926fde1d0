package com.torrebex.android.pear.announce;

import java.util.HashMap;
import java.util.Map;

/**
 * The owned items that an inventory query found, by sku.
 */
public final class EntryIndex {
    final Map<String, BillingPurchase> entries = new HashMap<String, BillingPurchase>();

    /**
     * Null when the sku is not owned.
     */
    public final BillingPurchase getEntry(String sku) {
        return entries.get(sku);
    }
}
