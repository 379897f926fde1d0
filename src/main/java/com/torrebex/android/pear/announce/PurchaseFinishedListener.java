package com.torrebex.android.pear.announce;

public interface PurchaseFinishedListener {
    /**
     * The purchase is null unless the result is a success.
     */
    void onPurchaseFinished(BillingResult result, BillingPurchase info);
}
