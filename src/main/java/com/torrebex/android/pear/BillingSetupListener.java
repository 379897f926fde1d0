/*
 * Reacts to the end of billing helper setup by logging the outcome and, on failure, removing the
 * helper from the model.
 */
package com.torrebex.android.pear;

final class BillingSetupListener implements com.torrebex.android.pear.announce.SetupFinishedListener {
    private LibraryModel libraryModel;


    BillingSetupListener(final LibraryModel libraryModel) {
        this.libraryModel = libraryModel;
    }


    @Override
    public final void onSetupFinished(final com.torrebex.android.pear.announce.BillingResult result) {
        if (!result.isSuccess()) {
            // Oh noes, there was a problem.
            com.sysabex.a.a.b_2.d("LibraryModel", "In-app Billing setup failed: " +
                            result);
            // With the helper null, LibraryModel.purchase returns 6 at once instead of starting a
            // purchase.
            libraryModel.billingHelper = null;
        } else {
            com.sysabex.a.a.b_2.d("LibraryModel", "In-app Billing is set up OK");
        }
    }
}
