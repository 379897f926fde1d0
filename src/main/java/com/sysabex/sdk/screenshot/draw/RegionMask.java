package com.sysabex.sdk.screenshot.draw;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;

import com.sysabex.sdk.storage.Callback;

/**
 * Undo-history entry that dims the canvas outside bounds. Bounds are in bitmap pixels, as mapped
 * by RegionListener.
 */
public final class RegionMask implements Callback {

	private Canvas canvas;
	private Rect bounds;
	
	public RegionMask(Canvas canvas, Rect bounds){
		this.canvas = canvas;
		this.bounds = bounds;
	}
	
	public final void setBounds(Rect bounds){
		this.bounds = bounds;
	}
	
	public final Rect getBounds(){
		return bounds;
	}
	
	@Override
	public final void onComplete() {
		if(canvas == null) return;
		// Alpha of 88 out of 255 gives a translucent black, so masked areas stay visible.
		int strength = 88;
		// darken everything outside the selected region
		canvas.save();
		canvas.clipRect(bounds, Region.Op.DIFFERENCE);
		canvas.drawARGB(strength, 0,0,0);
		// Restore the full-canvas clip so entries replayed after this one can draw anywhere.
		canvas.restore();
		
	}

}
