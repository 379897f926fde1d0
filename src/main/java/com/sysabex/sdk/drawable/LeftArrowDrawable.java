/*
 * Paints a dark gray background with a white left-pointing chevron in the middle, stroked at a
 * width derived from the owner's context; ChevronStateDrawable shows it while enabled and
 * unpressed.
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

final class LeftArrowDrawable extends Drawable {
    private ChevronStateDrawable owner;

    LeftArrowDrawable(ChevronStateDrawable owner) {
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
        // OPAQUE holds because the full-alpha fill covers the clip.
        return PixelFormat.OPAQUE;
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawColor(Color.rgb(51, 51, 51));    // dark gray
        Rect bounds = getBounds();

        Path path = new Path();
        // Points sit at 5/8, 3/8 and 5/8 of the width and 1/4, 1/2, 3/4 of the height; bounds
        // 80x40 give (50,10), (30,20), (50,30), so the tip points left.
        path.moveTo(bounds.right * 5 / 8, bounds.bottom / 4);
        path.lineTo(bounds.right * 3 / 8, bounds.bottom / 2);
        path.lineTo(bounds.right * 5 / 8, bounds.bottom * 3 / 4);

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // ResourceUtils.dpToPx is given 2.0 and the owner's context, which must be set before
        // drawing.
        paint.setStrokeWidth(ResourceUtils.dpToPx(2.0f, this.owner.context));
        canvas.drawPath(path, paint);
    }
}
