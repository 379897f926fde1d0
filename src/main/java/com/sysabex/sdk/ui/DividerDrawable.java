/*
 * Fills whatever bounds the ListView gives it with one light-grey colour and reports itself as
 * opaque; setting a colour filter or an alpha changes nothing.
 */
package com.sysabex.sdk.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

final class DividerDrawable extends Drawable {

	DividerDrawable(TestListView owner) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
			
	}

	@Override
	public void setAlpha(int alpha) {

	}

	@Override
	public int getOpacity() {
		return PixelFormat.OPAQUE;
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawColor(Color.rgb(0xeb, 0xeb, 0xeb));
	}
	
}
