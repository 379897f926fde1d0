/*
 * Fills its clip with opaque pale gray, a little darker than the off-white fill, for
 * TwoStateButtonDrawable's pressed state; filters and alpha are ignored.
 */
package com.sysabex.sdk.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

final class PaleGrayFillDrawable extends Drawable {
    /**
     * The owner parameter is not stored.
     */
    PaleGrayFillDrawable(TwoStateButtonDrawable owner) {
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
        canvas.drawARGB(255, 240, 240, 240);    // palegray
    }
}
