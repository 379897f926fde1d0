/*
 * Paints an opaque blue fill with a darker 2-pixel line along the bottom edge and a lighter one
 * along the top, giving a raised look; CornerStateDrawable shows it once selected.
 */
package com.sysabex.sdk.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

final class BlueCornerDrawable extends Drawable {
    /**
     * The owner is neither stored nor read, so colours and geometry are fixed.
     */
    BlueCornerDrawable(CornerStateDrawable owner) {
    }

    /**
     * Filters and alpha are ignored here and in setAlpha, so the fixed colours always draw as
     * written.
     */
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
        // drawColor fills the canvas's whole clip, not only the bounds, which is what makes OPAQUE
        // hold.
        canvas.drawColor(Color.rgb(34, 144, 195));
        Rect bounds = getBounds();
        Point ul = new Point(0, 0);
        Point ur = new Point(bounds.right, 0);
        Point lr = new Point(bounds.right, bounds.bottom);
        Point ll = new Point(0, bounds.bottom);

        // A move, one line and close trace a single segment: bounds 0,0,40,20 give (0,20) to
        // (40,20), stroked 2 pixels wide centred on that line.
        Path path = new Path();
        path.moveTo(ll.x, ll.y);
        path.lineTo(lr.x, lr.y);
        path.close();
        Paint paint = new Paint();
        paint.setStrokeWidth(2.0f);
        paint.setColor(Color.rgb(25, 114, 156));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);

        // The top edge, (0,0) to (right,0), takes the lighter blue and the bottom edge the darker
        // one.
        path = new Path();
        path.moveTo(ul.x, ul.y);
        path.lineTo(ur.x, ur.y);
        path.close();

        paint = new Paint();
        paint.setStrokeWidth(2.0f);
        paint.setColor(Color.rgb(94, 185, 229));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
    }
}
