/*
 * Discards request errors, so removeSkuFromLibrary never reports a failed server delete.
 */
package com.torrebex.android.pear;

import com.android.volley.VolleyError;

final class IgnoreErrorListener implements ErrorListener {
    IgnoreErrorListener(final LibraryModel libraryModel) {
    }


    @Override
    public final void onError(final VolleyError errorReturned) {
    }
}
