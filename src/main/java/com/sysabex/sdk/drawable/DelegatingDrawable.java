/*
 * Draws a shape by handing the canvas back to its owning TabShapeDrawable with that owner's
 * extraColor, so the shape can serve wherever a separate Drawable is needed.
 */
package com.sysabex.sdk.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

final class DelegatingDrawable extends Drawable {
	DelegatingDrawable(TabShapeDrawable tabShapeD) {
		super();
		
		_owner = tabShapeD;
	}

	@Override
	public final void setColorFilter(ColorFilter cf) {
	}

	@Override
	public final void setAlpha(int alpha) {
	}

	@Override
	public final int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public final void draw(Canvas canvas) {
		_owner.DrawShape(canvas, _owner.extraColor);
	}

	private TabShapeDrawable _owner;
}
