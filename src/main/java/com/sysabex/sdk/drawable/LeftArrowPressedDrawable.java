/*
 * Pressed counterpart of the left chevron: the same white stroke and geometry over a slightly
 * darker gray, shown by ChevronStateDrawable while pressed.
 */
package com.sysabex.sdk.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import com.sysabex.prefs.ResourceUtils;

final class LeftArrowPressedDrawable extends Drawable {
    /**
     * Held only to reach the context used for the stroke width.
     */
    private ChevronStateDrawable owner;

    LeftArrowPressedDrawable(ChevronStateDrawable owner) {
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
        // Opaque, since the full-alpha background covers the clip before the chevron is stroked.
        return PixelFormat.OPAQUE;
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawColor(Color.rgb(45, 45, 45));    // darker gray
        Rect bounds = getBounds();

        Path path = new Path();
        // Multiplying before dividing keeps the fractions: width 90 gives 90*5/8 = 56 and 90*3/8 =
        // 33, where 5/8 computed first would be 0; height 40 gives y 10, 20, 30.
        path.moveTo(bounds.right * 5 / 8, bounds.bottom / 4);
        path.lineTo(bounds.right * 3 / 8, bounds.bottom / 2);
        path.lineTo(bounds.right * 5 / 8, bounds.bottom * 3 / 4);

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ResourceUtils.dpToPx(2.0f, this.owner.context));
        canvas.drawPath(path, paint);
    }
}
