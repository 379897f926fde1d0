/*
 * Parses a JSON product record, keeping the raw text for toString and storing productId. optString
 * does not throw when a key is missing.
 */
package com.torrebex.android.pear.announce;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {
    private String json;
    String productId;

    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        json = jsonSkuDetails;
        // Malformed JSON throws JSONException out of the constructor.
        JSONObject o = new JSONObject(json);
        productId = o.optString("productId");
        String type = o.optString("type");
        String price = o.optString("price");
        String title = o.optString("title");
        String description = o.optString("description");
    }

    @Override
    public final String toString() {
        return "SkuDetails:" + json;
    }
}
