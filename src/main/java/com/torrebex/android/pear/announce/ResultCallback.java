/*
 * Single-method callback that hands one BillingResult to its implementer.
 */
package com.torrebex.android.pear.announce;

public interface ResultCallback {
    void onResult(BillingResult result);
}
