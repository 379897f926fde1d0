/*
 * Single-method listener that receives a BillingResult through onSetupFinished.
 */
package com.torrebex.android.pear.announce;

public interface SetupFinishedListener {
    void onSetupFinished(BillingResult result);
}
