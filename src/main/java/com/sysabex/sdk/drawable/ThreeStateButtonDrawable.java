/*
 * Picks among three flat gray fills: light gray while enabled and unpressed, dark gray whenever
 * disabled, silver while enabled and pressed.
 */
package com.sysabex.sdk.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public final class ThreeStateButtonDrawable extends StateListDrawable {
    private Drawable enabledDrawable;
    private Drawable disabledDrawable;
    private Drawable pressedDrawable;

    public ThreeStateButtonDrawable() {
        this.enabledDrawable = new LightGrayFillDrawable(this);
        this.disabledDrawable = new DarkGrayFillDrawable(this);
        this.pressedDrawable = new SilverFillDrawable(this);

        // Order settles overlaps: a disabled, pressed view fails the first entry and matches the
        // second, so it shows dark gray, not silver.
        addState(new int[]{android.R.attr.state_enabled, -android.R.attr.state_pressed}, this.enabledDrawable);
        addState(new int[]{-android.R.attr.state_enabled}, this.disabledDrawable);
        addState(new int[]{android.R.attr.state_pressed}, this.pressedDrawable);
    }
}
