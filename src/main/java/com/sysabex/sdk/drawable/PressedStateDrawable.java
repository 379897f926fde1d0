/*
 * Paints the pressed state of an ImageButtonDrawable: an opaque grey fill darker than the normal
 * state, with the owner's bitmap centred the same way.
 */
package com.sysabex.sdk.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

final class PressedStateDrawable extends Drawable {
	PressedStateDrawable(ImageButtonDrawable owner) {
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
		final int left = (b.right - _owner.image.getWidth()) / 2;
		final int top = (b.bottom - _owner.image.getHeight()) / 2;

		// Grey 200 instead of the normal state's 223 is the only visual difference, and it gives
		// the pressed feedback.
		canvas.drawARGB(255, 200, 200, 200);
		canvas.drawBitmap(_owner.image, left, top, null);
	}

	private ImageButtonDrawable _owner;
}
