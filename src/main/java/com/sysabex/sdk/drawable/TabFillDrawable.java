/*
 * Fills a tab outline: a rectangle over the owner's bounds with 8-pixel rounded corners, squared
 * off on whichever half the owner marks as not rounded. draw paints it in the owner's fillColor,
 * and drawShape is also reached through TabShapeDrawable.DrawShape with other colours.
 */
package com.sysabex.sdk.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

final class TabFillDrawable extends Drawable {
    private TabShapeDrawable owner;

    TabFillDrawable(TabShapeDrawable owner) {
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
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void draw(Canvas canvas) {
        drawShape(canvas, this.owner.fillColor);
    }

    final void drawShape(Canvas canvas, int color) {
        Rect bounds = this.owner.getBounds();
        Path path = new Path();
        // The two 8.0 values are the x and y corner radii in pixels.
        path.addRoundRect(new RectF(bounds), 8.0f, 8.0f, Path.Direction.CCW);

        // Square off the half whose corners should not be rounded
        if (!this.owner.roundedLeft) {
            // A rectangle over the left half fills in its rounded corners: bounds 0,0,200,40 add
            // 0..100 by 0..40. All shapes wind CCW, so the fill covers their union.
            path.addRect(bounds.left, bounds.top, bounds.right / 2, bounds.bottom, Path.Direction.CCW);
        }

        if (!this.owner.roundedRight) {
            // Covers the right half, from left + right/2 to right, squaring the right-hand
            // corners.
            path.addRect(bounds.left + bounds.right / 2, bounds.top, bounds.right, bounds.bottom, Path.Direction.CCW);
        }

        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(path, paint);
    }
}
