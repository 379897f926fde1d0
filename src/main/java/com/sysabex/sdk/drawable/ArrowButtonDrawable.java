/*
 * Swaps between a gray down chevron while the view is enabled and unselected, and an up chevron
 * once it is selected; both children read this object's context when they draw.
 */
package com.sysabex.sdk.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public final class ArrowButtonDrawable extends StateListDrawable {
    Context context;
    private Drawable enabledDrawable;
    private Drawable selectedDrawable;

    public ArrowButtonDrawable(Context context) {
        this.enabledDrawable = new DownArrowDrawable(this);
        this.selectedDrawable = new UpArrowDrawable(this);
        this.context = context;

        // Entries are matched in order and the first whose states all hold wins; a minus sign
        // means that state must be absent.
        addState(new int[]{android.R.attr.state_enabled, -android.R.attr.state_selected}, this.enabledDrawable);
        addState(new int[]{android.R.attr.state_selected}, this.selectedDrawable);
    }
}
