/*
 * Callbacks to reset a crop and to receive its bounds as a Rect.
 */
package com.sysabex.sdk.ui;

import android.graphics.Rect;

public interface CropListener {
	
	public void reset();
	public void setBounds(Rect sourceBitmapBounds);
}
