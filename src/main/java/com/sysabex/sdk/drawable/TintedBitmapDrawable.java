/*
 * Centres one bitmap and recolours it per state: the enabled child uses enabledTint and
 * enabledBackground, the pressed child pressedTint and pressedBackground, and each skips a null
 * value. Both children read these fields and the bitmap from this object on each draw.
 */
package com.sysabex.sdk.drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public final class TintedBitmapDrawable extends StateListDrawable {
    /**
     * Both constructors overwrite these -1 defaults, so they never reach drawing.
     */
    Integer enabledTint = Integer.valueOf(-1);
    Integer pressedTint = Integer.valueOf(-1);
    Integer enabledBackground = Integer.valueOf(-1);
    Integer pressedBackground = Integer.valueOf(-1);

    Bitmap bitmap;
    private Drawable enabledDrawable;
    private Drawable pressedDrawable;

    public TintedBitmapDrawable(Bitmap bitmap, Integer enabledTint, Integer pressedTint, Integer enabledBackground,
                                Integer pressedBackground) {
        this.enabledDrawable = new EnabledTintDrawable(this);
        this.pressedDrawable = new PressedTintDrawable(this);
        this.enabledTint = enabledTint;
        this.pressedTint = pressedTint;
        this.enabledBackground = enabledBackground;
        this.pressedBackground = pressedBackground;
        this.bitmap = bitmap;

        addState(new int[]{android.R.attr.state_enabled, -android.R.attr.state_pressed}, this.enabledDrawable);
        addState(new int[]{android.R.attr.state_pressed}, this.pressedDrawable);
    }

    /**
     * Uses one tint for both states and no backgrounds, so only the bitmap is drawn, recoloured
     * the same whether pressed or not.
     */
    public TintedBitmapDrawable(Bitmap bitmap, Integer pressedTint) {
        this(bitmap, pressedTint, pressedTint, null, null);
    }
}
