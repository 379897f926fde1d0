/*
 * Strokes a gray V whose tip sits at the centre of the bounds, an open downward chevron across the
 * top half with no background; ArrowButtonDrawable shows it while enabled and unselected.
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

final class DownArrowDrawable extends Drawable {
    private ArrowButtonDrawable owner;

    DownArrowDrawable(ArrowButtonDrawable owner) {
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
        // TRANSLUCENT because only the stroke is painted and everything around it shows through.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();

        Path path = new Path();
        // For bounds 0,0,40,20 the path runs (0,0) to (20,10) to (40,0); integer division floors
        // odd sizes.
        path.moveTo(0, 0);
        path.lineTo(bounds.right / 2, bounds.bottom / 2);
        path.lineTo(bounds.right, 0);

        Paint paint = new Paint();
        paint.setColor(Color.rgb(142, 142, 142));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // The width comes from ResourceUtils.dpToPx with 2.0 and the owner's context, so that
        // context must be set before drawing.
        paint.setStrokeWidth(ResourceUtils.dpToPx(2.0f, this.owner.context));
        canvas.drawPath(path, paint);
    }
}
