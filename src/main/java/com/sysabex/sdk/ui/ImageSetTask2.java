/*
 * Runs on the Handler's thread after ImageLoadTask2 has loaded the bitmap, and sets that bitmap on
 * the target ImageView.
 */
package com.sysabex.sdk.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ImageSetTask2 implements Runnable {

	private final Bitmap bitmap;
	private final ImageView view;

	ImageSetTask2(ImageLoadTask2 imageLoadTask2, ImageView view, Bitmap bitmap) {
		this.view = view;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		view.setImageBitmap(bitmap);
	}

}
