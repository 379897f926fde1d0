package com.torrebex.android.pear;

import com.android.a.w;

final class WorkoutsErrorListener implements ErrorListener {
    /**
     * Errors are ignored and the fragment argument is not kept.
     */
    WorkoutsErrorListener(WorkoutsFragment f) {
    }

    @Override
    public void onError(w error) {
    }
}
