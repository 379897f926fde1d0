/*
 * Forwards a click to the toolbar's listener as onUndo; without a listener, the click does
 * nothing.
 */
package com.sysabex.sdk.ui;

import android.view.View;

final class UndoClickListener implements View.OnClickListener {
    private AnnotationToolbar _page;

    UndoClickListener(AnnotationToolbar page) {
        _page = page;
    }

    public final void onClick(View view) {
        if (_page.colorListener != null) {
            _page.colorListener.onUndo();
        }
    }
}
