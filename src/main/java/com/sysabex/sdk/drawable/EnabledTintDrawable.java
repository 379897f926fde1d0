/*
 * Draws TintedBitmapDrawable's enabled look: an optional background colour, then the owner's
 * bitmap centred in the owner's bounds, recoloured to enabledTint when one is given. A null
 * background or tint skips that step.
 */
package com.sysabex.sdk.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

final class EnabledTintDrawable extends Drawable {
    private TintedBitmapDrawable owner;

    EnabledTintDrawable(TintedBitmapDrawable owner) {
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
        // TRANSLUCENT because with no background the area around the bitmap stays uncovered.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void draw(Canvas canvas) {
        if (this.owner.enabledBackground != null) {
            canvas.drawColor(this.owner.enabledBackground.intValue());
        }

        // A null paint makes drawBitmap use default settings, so the bitmap keeps its own colours.
        Paint paint = null;
        if (this.owner.enabledTint != null) {
            paint = new Paint();
            // Replaces every pixel's color with the tint, keeping the bitmap's alpha
            ColorMatrix matrix = new ColorMatrix();
            // Each row computes out = a*R + b*G + c*B + d*A + e; only the constant and the alpha
            // weight are non-zero, so a tint of 0xFF3366CC turns every pixel into RGB 51, 102, 204
            // with its own alpha.
            matrix.set(new float[]{
                    0.0f, 0.0f, 0.0f, 0.0f, Color.red(this.owner.enabledTint.intValue()),
                    0.0f, 0.0f, 0.0f, 0.0f, Color.green(this.owner.enabledTint.intValue()),
                    0.0f, 0.0f, 0.0f, 0.0f, Color.blue(this.owner.enabledTint.intValue()),
                    0.0f, 0.0f, 0.0f, 1.0f, 0.0f}
            );

            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        }

        Rect bounds = this.owner.getBounds();

        // Centres by halving the spare space: bounds.right 100 and a 60-pixel-wide bitmap give
        // left 20; a bitmap wider than the bounds gets a negative offset and is cropped evenly.
        // The bitmap must not be null.
        final int left = (bounds.right - this.owner.bitmap.getWidth()) / 2;
        final int top = (bounds.bottom - this.owner.bitmap.getHeight()) / 2;
        canvas.drawBitmap(this.owner.bitmap, left, top, paint);
    }
}
