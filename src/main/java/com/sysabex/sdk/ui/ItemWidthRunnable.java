/*
 * Sets an option label's width to its parent's right edge and gives it black text on white. It
 * runs from a posted message, after layout, so the parent's bounds are already set.
 */
package com.sysabex.sdk.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

final class ItemWidthRunnable implements Runnable {

    private final TextView label;

    ItemWidthRunnable(ItemLayoutListener owner, TextView label) {
        this.label = label;
    }

    public void run() {
        View parentView = (View) this.label.getParent();
        // The width is written into the existing layout params without requesting a new layout
        // here.
        this.label.getLayoutParams().width = parentView.getRight();
        this.label.setBackgroundColor(Color.WHITE);
        this.label.setTextColor(Color.BLACK);
    }
}
