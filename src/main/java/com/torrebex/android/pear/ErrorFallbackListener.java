/*
 * Turns any network error into a success callback carrying null, so the caller treats a failure as
 * no result.
 */
package com.torrebex.android.pear;

final class ErrorFallbackListener implements ErrorListener {
    private JsonListener callback;

    ErrorFallbackListener(WorkoutsActivity wa, JsonListener cb) {
        callback = cb;
    }

    public final void onError(com.android.volley.VolleyError error) {
        callback.onSuccess(null);
    }
}
