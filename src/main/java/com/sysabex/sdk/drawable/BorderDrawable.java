package com.sysabex.sdk.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Fills its bounds and frames them with a border of the given width in pixels.
 */
public final class BorderDrawable extends Drawable {
    private int borderColor;
    private int fillColor;
    private int borderWidth;

    public BorderDrawable(int borderColor, int fillColor, int borderWidth) {
        this.borderColor = borderColor;
        this.fillColor = fillColor;
        this.borderWidth = borderWidth;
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
        Rect bounds = getBounds();
        Paint paint = new Paint();
        paint.setColor(this.fillColor);
        canvas.drawRect(bounds, paint);

        // The stroke is centred on its line, so the line is inset by half the width to keep the
        // whole border inside the bounds.
        float half = this.borderWidth / 2.0f;
        paint.setColor(this.borderColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(this.borderWidth);
        canvas.drawRect(bounds.left + half, bounds.top + half, bounds.right - half, bounds.bottom - half, paint);
    }
}
