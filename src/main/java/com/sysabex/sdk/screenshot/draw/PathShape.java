package com.sysabex.sdk.screenshot.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.sysabex.sdk.storage.Callback;

/**
 * Replays a stroke in its saved colour, always with a 3 px stroke whatever paint drew it first.
 */
public final class PathShape implements Callback {
	private Canvas canvas;
	private Path path;
	private int color;
	private Paint paint;
	
	public PathShape(Canvas canvas, Path path, int color){
		this.canvas = canvas;
		this.path = path;
		this.color = color;
	}
	
	@Override
	public final void onComplete() {
		if(this.canvas == null || this.path == null) return;
		Canvas canvas = this.canvas;
		Path path = this.path;
		// The paint is created once, on the first replay.
		if(paint == null){
			this.paint = new Paint();
			paint.setColor(color);
			paint.setStrokeWidth(3.f);
			paint.setStyle(Paint.Style.STROKE);
		}
		canvas.drawPath(path, paint);
	}
}
