/*
 * Fills its whole clip with one opaque bright blue, ignoring filters and alpha; BlueStateDrawable
 * shows it while enabled and unpressed.
 */
package com.sysabex.sdk.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

final class BrightBlueFillDrawable extends Drawable {
    /**
     * The owner is accepted but not stored.
     */
    BrightBlueFillDrawable(BlueStateDrawable owner) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final void setAlpha(int i) {
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawARGB(255, 34, 144, 195);
    }
}
