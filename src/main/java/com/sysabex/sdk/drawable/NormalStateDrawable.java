/*
 * Paints the unpressed state of an ImageButtonDrawable: an opaque light-grey fill with the owner's
 * bitmap centred on it.
 */
package com.sysabex.sdk.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

final class NormalStateDrawable extends Drawable {
	NormalStateDrawable(ImageButtonDrawable owner) {
		super();
		this._owner = owner;
	}

	@Override
	public final void setColorFilter(ColorFilter cf) {
	}

	@Override
	public final void setAlpha(int alpha) {
	}

	@Override
	public final int getOpacity() {
		return PixelFormat.OPAQUE;
	}

	@Override
	public final void draw(Canvas canvas) {
		final Rect b = this.getBounds();
		// Centring uses right and bottom, e.g. right 100 and a 40-pixel-wide image give left 30;
		// an image wider than the bounds gives a negative offset.
		final int left = (b.right - _owner.image.getWidth()) / 2;
		final int top = (b.bottom - _owner.image.getHeight()) / 2;
		
		canvas.drawARGB(255, 223, 223, 223);
		canvas.drawBitmap(_owner.image, left, top, null);
	}
	
	private ImageButtonDrawable _owner;
}
