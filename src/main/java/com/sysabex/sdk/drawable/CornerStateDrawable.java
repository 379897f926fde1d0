/*
 * Shows the gray bevelled fill when enabled and unselected and the blue bevelled fill once
 * selected; neither child uses the owner passed in.
 */
package com.sysabex.sdk.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public final class CornerStateDrawable extends StateListDrawable {
    private Drawable enabledDrawable;
    private Drawable selectedDrawable;

    public CornerStateDrawable() {
        this.enabledDrawable = new GrayCornerDrawable(this);
        this.selectedDrawable = new BlueCornerDrawable(this);

        // A selected view matches this entry whether or not it is enabled, since the first entry
        // needs enabled and unselected.
        addState(new int[]{android.R.attr.state_enabled, -android.R.attr.state_selected}, this.enabledDrawable);
        addState(new int[]{android.R.attr.state_selected}, this.selectedDrawable);
    }
}
