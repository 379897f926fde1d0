/*
 * Image-button background that switches between a light-grey normal drawable and a darker pressed
 * drawable, both sharing one bitmap.
 */
package com.sysabex.sdk.drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public final class ImageButtonDrawable extends StateListDrawable {
	public Bitmap image;
	/**
	 * These children exist before the constructor stores the image, which works because they read
	 * image only when drawing.
	 */
	private Drawable normalDrawable = new NormalStateDrawable(this);
	private Drawable pressedDrawable = new PressedStateDrawable(this);

	public ImageButtonDrawable(Bitmap image) {
	    this.image = image;
	    addState(new int[] {android.R.attr.state_enabled, -android.R.attr.state_pressed}, normalDrawable);
	    addState(new int[] {android.R.attr.state_pressed}, pressedDrawable);
	}
}
