/*
 * Runs on the worker thread that ImagePreview.loadImage starts. It loads the owner's image through
 * BitmapCache scaled to the given size, then posts an ImageSetTask2 to the handler so that the
 * ImageView is updated on the handler's thread.
 */
package com.sysabex.sdk.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.sysabex.sdk.storage.BitmapCache;

final class ImageLoadTask2 implements Runnable {

	private ImagePreview owner;
	private final IntPair size;
	private final Handler handler;
	private final ImageView view;

	ImageLoadTask2(ImagePreview owner, IntPair size, Handler handler, ImageView view) {
		this.owner = owner;
		this.size = size;
		this.handler = handler;
		this.view = view;
	}

	@Override
	public void run() {
		// imageUrl is read when the thread runs, not when the task was created, so a setImageUrl
		// call made in between changes which file is loaded.
		final Bitmap bitmap = BitmapCache.loadScaled(owner.imageUrl, size);
		handler.post(new ImageSetTask2(this, view, bitmap));
	}

}
