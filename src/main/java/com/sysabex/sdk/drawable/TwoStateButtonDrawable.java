/*
 * Shows an off-white fill while enabled and unpressed and a pale gray one while pressed; neither
 * child keeps a reference to this object.
 */
package com.sysabex.sdk.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public final class TwoStateButtonDrawable extends StateListDrawable {
    private Drawable enabledDrawable;
    private Drawable pressedDrawable;

    public TwoStateButtonDrawable() {
        this.enabledDrawable = new OffWhiteFillDrawable(this);
        this.pressedDrawable = new PaleGrayFillDrawable(this);

        addState(new int[]{android.R.attr.state_enabled, -android.R.attr.state_pressed}, this.enabledDrawable);
        addState(new int[]{android.R.attr.state_pressed}, this.pressedDrawable);
    }
}
