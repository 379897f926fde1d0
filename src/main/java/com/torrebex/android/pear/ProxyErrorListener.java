/*
 * Passes a fetchPlan error to whatever error listener the model holds when the error arrives, and
 * does nothing if none is set.
 */
package com.torrebex.android.pear;

import com.android.volley.VolleyError;

final class ProxyErrorListener implements ErrorListener {
    private LibraryModel libraryModel;


    ProxyErrorListener(final LibraryModel libraryModel) {
        this.libraryModel = libraryModel;
    }


    @Override
    public final void onError(final VolleyError errorReturned) {
        if (libraryModel.errorListener != null) {
            libraryModel.errorListener.onError(errorReturned);
        }
    }

}
