/*
 * Holds one committed text label from TextTool so that redraw can paint it again. onComplete draws
 * the string on the saved canvas using a filled paint in the saved colour, built on the first
 * replay and reused afterwards. Nothing is drawn when the canvas or text is null.
 */
package com.sysabex.sdk.screenshot.draw;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.sysabex.sdk.storage.Callback;

/**
 * Replays text at its saved baseline and in the size it was first drawn with.
 */
public final class TextShape implements Callback {
	private Canvas canvas;
	private String text;
	private int color;
	private Paint paint;
	private float x,y;
	private float size;
	
	public TextShape(Canvas canvas, int color, String text, float x, float y, float size){
		this.canvas = canvas;
		this.color = color;
		this.text = text;
		this.x = x;
		this.y = y;
		this.size = size;
	}
	
	@Override
	public final void onComplete() {
		if(this.canvas == null || this.text == null) return;
		Canvas canvas = this.canvas;
		String text = this.text;
		float x = this.x;
		float y = this.y;
		if(paint == null){
			this.paint = new Paint();
			paint.setColor(color);
			paint.setStrokeWidth(1.f);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setTextSize(size);
		}
		canvas.drawText(text, x, y, paint);
	}
}
