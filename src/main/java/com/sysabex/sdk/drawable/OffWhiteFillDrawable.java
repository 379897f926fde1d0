/*
 * Fills its clip with opaque off-white for TwoStateButtonDrawable's enabled, unpressed state;
 * setColorFilter and setAlpha do nothing.
 */
package com.sysabex.sdk.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

final class OffWhiteFillDrawable extends Drawable {
    OffWhiteFillDrawable(TwoStateButtonDrawable owner) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final void setAlpha(int i) {
    }

    @Override
    public final int getOpacity() {
        // Full alpha on the fill makes OPAQUE accurate, letting the framework skip what lies
        // beneath.
        return PixelFormat.OPAQUE;
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawARGB(255, 249, 249, 249);    // offwhite
    }
}
