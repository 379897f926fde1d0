/*
 * Strokes a gray upward chevron across the top half of the bounds with no background, for
 * ArrowButtonDrawable's selected state; the stroke width comes from the owner's context.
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

final class UpArrowDrawable extends Drawable {
    private ArrowButtonDrawable owner;

    UpArrowDrawable(ArrowButtonDrawable owner) {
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
        // TRANSLUCENT because only the stroke is painted.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();

        Path path = new Path();
        // For bounds 0,0,40,20 the path runs (0,10) to (20,0) to (40,10), peaking at the top edge.
        path.moveTo(0, bounds.bottom / 2);
        path.lineTo(bounds.right / 2, 0);
        path.lineTo(bounds.right, bounds.bottom / 2);

        Paint paint = new Paint();
        paint.setColor(Color.rgb(142, 142, 142));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // ResourceUtils.dpToPx receives 2.0 and the owner's context, which must be set before the
        // first draw.
        paint.setStrokeWidth(ResourceUtils.dpToPx(2.0f, this.owner.context));
        canvas.drawPath(path, paint);
    }
}
