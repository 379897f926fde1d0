/*
 * Forwards a click to the toolbar's listener as onRedo; without a listener, the click does
 * nothing.
 */
package com.sysabex.sdk.ui;

import android.view.View;

final class RedoClickListener implements View.OnClickListener {
    private AnnotationToolbar _page;

    RedoClickListener(AnnotationToolbar page) {
        _page = page;
    }

    public final void onClick(View view) {
        if (_page.colorListener != null) {
            _page.colorListener.onRedo();
        }
    }
}
