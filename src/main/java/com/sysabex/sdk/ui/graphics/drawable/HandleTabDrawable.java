package com.sysabex.sdk.ui.graphics.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.sysabex.prefs.ResourceUtils;

/**
 * The editor panel's slide handle: a tab in the panel colour, rounded on its left side only.
 */
public final class HandleTabDrawable extends Drawable {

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
        RectF bounds = new RectF(getBounds());
        Path path = new Path();
        path.addRoundRect(bounds, 8.0f, 8.0f, Path.Direction.CCW);
        // The right half is squared off, where the tab meets the panel.
        path.addRect(bounds.centerX(), bounds.top, bounds.right, bounds.bottom, Path.Direction.CCW);

        Paint paint = new Paint();
        paint.setColor(ResourceUtils.getPanelColor());
        paint.setAntiAlias(true);
        canvas.drawPath(path, paint);
    }
}
