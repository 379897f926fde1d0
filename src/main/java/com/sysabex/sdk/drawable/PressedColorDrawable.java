/*
 * Fills the clip with the owner's pressedColor, read on every draw, for DiagonalButtonDrawable's
 * pressed state; filters and alpha are ignored.
 */
package com.sysabex.sdk.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

final class PressedColorDrawable extends Drawable {
    private DiagonalButtonDrawable owner;

    PressedColorDrawable(DiagonalButtonDrawable owner) {
        this.owner = owner;
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final void setAlpha(int i) {
    }

    @Override
    public final int getOpacity() {
        // TRANSLUCENT since pressedColor comes from the caller and can have alpha below 255.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawColor(this.owner.pressedColor);
    }
}
