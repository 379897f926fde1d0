package com.torrebex.android.pear.announce;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as Google Play reports it: the purchase data JSON and its token.
 */
public final class BillingPurchase {
    private final String sku;
    final String token;

    /**
     * Throws JSONException if the data is not a JSON object.
     */
    BillingPurchase(String purchaseData) throws JSONException {
        JSONObject o = new JSONObject(purchaseData);
        sku = o.optString("productId");
        token = o.optString("purchaseToken");
    }

    public final String getSku() {
        return sku;
    }
}
