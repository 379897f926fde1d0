/*
 * Error callback whose onError takes no action, so a failed request leaves the fragment unchanged.
 */
package com.torrebex.android.pear;

import com.android.volley.VolleyError;

final class WorkoutsErrorListener implements ErrorListener {
    WorkoutsErrorListener(WorkoutsFragment f) {
    }

    @Override
    public void onError(VolleyError error) {
    }
}
