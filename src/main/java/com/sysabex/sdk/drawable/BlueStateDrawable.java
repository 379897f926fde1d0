/*
 * Shows a bright blue fill while enabled and unpressed and a deeper blue while pressed; field
 * initialisers build both children before the constructor registers them.
 */
package com.sysabex.sdk.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public final class BlueStateDrawable extends StateListDrawable {
    private Drawable enabledDrawable = new BrightBlueFillDrawable(this);
    private Drawable pressedDrawable = new DeepBlueFillDrawable(this);

    public BlueStateDrawable() {
        addState(new int[]{android.R.attr.state_enabled, -android.R.attr.state_pressed}, this.enabledDrawable);
        addState(new int[]{android.R.attr.state_pressed}, this.pressedDrawable);
    }
}
