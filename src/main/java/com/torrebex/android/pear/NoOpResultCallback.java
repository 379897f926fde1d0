/*
 * Receives the result of consuming a purchase and takes no action, whether the consume succeeded
 * or failed.
 */
package com.torrebex.android.pear;

final class NoOpResultCallback implements com.torrebex.android.pear.announce.ResultCallback {
    NoOpResultCallback(final LibraryModel libraryModel) {
    }


    @Override
    public final void onResult(final com.torrebex.android.pear.announce.BillingResult result) {
        if (result.isSuccess()) {
            // nothing to do after a consume
        }
    }
}
