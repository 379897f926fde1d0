/*
 * A one-shot layout listener for an option row. On the first global layout it unregisters itself,
 * then posts an ItemWidthRunnable so the row is adjusted after the current layout pass completes.
 */
package com.sysabex.sdk.ui;

import android.os.Handler;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.sysabex.compat.ViewBackgroundCompat;

final class ItemLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final TextView label;

    ItemLayoutListener(OptionAdapter owner, TextView label) {
        this.label = label;
    }

    @Override
    public final void onGlobalLayout() {
        // Removing the listener first ensures it fires once per registration, even though layouts
        // repeat.
        ViewBackgroundCompat.getInstance().removeGlobalLayoutListener(this.label, this);
        (new Handler()).post(new ItemWidthRunnable(this, label));
    }
}
