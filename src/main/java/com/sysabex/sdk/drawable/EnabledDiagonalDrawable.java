/*
 * Draws DiagonalButtonDrawable's enabled look: a fill in the owner's enabledColor and, when
 * lineColor is set, a thin line along the bottom edge. Both colours are read from the owner on
 * every draw.
 */
package com.sysabex.sdk.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

final class EnabledDiagonalDrawable extends Drawable {
    private DiagonalButtonDrawable owner;

    EnabledDiagonalDrawable(DiagonalButtonDrawable owner) {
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
        // TRANSLUCENT because the owner's colours come from the caller and may carry alpha below
        // 255.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void draw(Canvas canvas) {
        // drawColor covers the whole clip, not only the bounds.
        canvas.drawColor(this.owner.enabledColor);

        Path path;
        Rect bounds = getBounds();
        Point ul = new Point(0, 0);
        Point ur = new Point(bounds.right, 0);
        Point lr = new Point(bounds.right, bounds.bottom);
        Point ll = new Point(0, bounds.bottom);

        // Optional line along the bottom edge
        if (this.owner.lineColor != null) {
            // Move, line and close trace one segment: bounds 0,0,100,48 give (0,48) to (100,48).
            path = new Path();
            path.moveTo(ll.x, ll.y);
            path.lineTo(lr.x, lr.y);
            path.close();
            // No stroke width is set, so the default of 0 draws a one-pixel hairline.
            Paint paint = new Paint();

            paint.setColor(this.owner.lineColor.intValue());
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
        }
    }
}
