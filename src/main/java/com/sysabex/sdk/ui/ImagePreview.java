/*
 * Shows one image file in a white, padded vertical panel, with an optional round icon button
 * placed at the right of the image. loadImage reads the file's stored dimensions, fits them to the
 * preview size, sizes the ImageView and clears it, then starts a thread running ImageLoadTask2.
 * That task hands the bitmap back through a Handler to ImageSetTask2. The image and the button are
 * found again by their ids 17 and 37, and the listener setters and refresh rely on those ids.
 * refresh repeats the load, so a path set with setImageUrl takes effect then.
 */
package com.sysabex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sysabex.compat.ViewBackgroundCompat;
import com.sysabex.prefs.ResourceUtils;
import com.sysabex.sdk.drawable.TintedBitmapDrawable;
import com.sysabex.sdk.storage.BitmapCache;

public final class ImagePreview extends LinearLayout implements TitledItem {

	/**
	 * Package-private because ImageLoadTask2 reads it on its worker thread; getTitle also returns
	 * it.
	 */
	String	imageUrl;

	private IntPair size;
	private FrameLayout imageFrame;

	@SuppressWarnings("deprecation")
	public ImagePreview(Context context, IntPair size, boolean draw, String imageUrl) {
		super(context);
		this.size = size;
		this.imageUrl = imageUrl;
		
		Point screenSize = ResourceUtils.getScreenSize(getContext());
		LayoutParams params;
		// The panel wraps its content when the preview size differs from the screen size in either
		// dimension; only a size equal to the screen's gives a panel that is screen-wide and as
		// tall as its parent.
		if ((screenSize.x != this.size.getWidth() || screenSize.y != this.size.getHeight())) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		else {
			params = new LayoutParams(screenSize.x, LayoutParams.MATCH_PARENT);
		}
		params.gravity = Gravity.CENTER;
		setLayoutParams(params);
		setPadding(dpToPx(5), 0, dpToPx(5), 0);
		setBackgroundColor(Color.WHITE);
		setOrientation(LinearLayout.VERTICAL);
		imageFrame = new FrameLayout(getContext());
		imageFrame.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(imageFrame);
		
		ImageView imageView = new ImageView(getContext());
		imageView.setId(17);
		loadImage(imageView);
		imageFrame.addView(imageView);

		// When draw is false no button is created, so the button lookups by id 37 in the setters
		// find nothing and skip it.
		if (draw) {
			LinearLayout buttonFrame = new LinearLayout(getContext());
			FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			frameParams.gravity = Gravity.RIGHT;
			buttonFrame.setLayoutParams(frameParams);
			buttonFrame.setOrientation(LinearLayout.VERTICAL);
			
			imageFrame.addView(buttonFrame);
			
			TintedBitmapDrawable circleIcon = new TintedBitmapDrawable(ResourceUtils.getIconBitmap(getContext()), Color.WHITE, Color.WHITE, Color.rgb(0xff, 0x7d, 0x0d), Color.rgb(0xe5, 0x64, 0x0d));
			
			final Button button = new Button(getContext());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(32), dpToPx(32));
			layoutParams.setMargins(0, 0, 0, dpToPx(10));
			button.setLayoutParams(layoutParams);
			ViewBackgroundCompat.getInstance().setBackground(button, circleIcon);
			button.setId(37);
			buttonFrame.addView(button);
		}
	}

	private void loadImage(final ImageView view) {
		// When readSize returns null the method returns without changing the view or starting a
		// load.
		IntPair source = BitmapCache.readSize(imageUrl);
		if (source != null) {
			final IntPair target;
			if (size == null) {
				target = null;
			}
			else {
				// fit the source into the preview bounds, keeping its aspect ratio
				int targetWidth, targetHeight;
			
				// Sources relatively taller than the bounds scale to the bounds' height; others scale
				// to the width. Example: source 600x1500 in 400x800 gives height 800 and width
				// 600*800/1500 = 320. Multiplying first keeps precision, and the division
				// truncates.
				if ((long) source.getHeight() * size.getWidth() > (long) source.getWidth() * size.getHeight()) {
					targetHeight = size.getHeight();
					targetWidth = source.getWidth() * targetHeight / source.getHeight();
				}
				else {
					targetWidth = size.getWidth();
					targetHeight = source.getHeight() * targetWidth / source.getWidth();
				}
				
				target = new IntPair(targetWidth, targetHeight);
			}
			Point screenSize = ResourceUtils.getScreenSize(getContext());
			FrameLayout.LayoutParams params;
			// A fitted size equal to the screen size makes the view wrap its content; any other
			// size fixes the view to the fitted width and height.
			if ((screenSize.x == target.getWidth() && screenSize.y == target.getHeight())) {
				params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			}
			else {
				params = new FrameLayout.LayoutParams(target.getWidth(), target.getHeight());
			}
			params.gravity = Gravity.CENTER;
			view.setLayoutParams(params);
			// Clears the previous image so it is not shown while the new bitmap loads.
			view.setImageDrawable(null);
			// A Handler created with no arguments binds to the calling thread's Looper, and
			// ImageSetTask2 later runs there, so this method must be called on a thread that has a
			// Looper, such as the UI thread.
			final Handler handler = new Handler();
			Thread thread = new Thread(new ImageLoadTask2(this, target, handler, view));
			thread.start();
		}
	}

	/**
	 * A null listener is ignored, so this cannot clear a listener that is already set.
	 */
	public void setButtonClickListener(OnClickListener listener) {
		if (listener != null) {
			Button button = (Button) findViewById(37);
			if (button != null) {
				button.setOnClickListener(listener);
			}
		}
	}

	/**
	 * Gives the image and the corner button the same listener so that tapping either one does the
	 * same thing; the button is updated only when the image is found, and a null listener is
	 * ignored.
	 */
	public void setPreviewClickListener(OnClickListener listener) {
		if (listener != null) {
			ImageView imageView = (ImageView) findViewById(17);
			if (imageView != null) {
				imageView.setOnClickListener(listener);
				Button button = (Button) findViewById(37);
				if (button != null) {
					button.setOnClickListener(listener);
				}
			}
		}
	}

	private int dpToPx(int dp) {
		return ResourceUtils.dpToPx(dp, getContext());
	}

    public void setImageUrl(String filePath) {
        imageUrl = filePath;
    }
	
	@Override
	public String getTitle() {
		return imageUrl;
	}
	
	@Override
	public void refresh() {
		// Finds the image by its id and repeats the load with the current imageUrl and size.
		loadImage((ImageView) findViewById(17));
	}

}
