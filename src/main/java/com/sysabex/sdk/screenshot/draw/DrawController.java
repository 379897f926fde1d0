/*
 * Routes drawing to one active tool at a time. The controller keeps the canvas, view, bitmap and
 * paint given to attach, hands them to each tool passed to setTool, and forwards touches to that
 * tool. Constructing it or giving it a new bitmap empties the shared stroke history.
 */
package com.sysabex.sdk.screenshot.draw;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.ImageView;

public final class DrawController extends DrawTool
{
	private DrawTool activeTool;
	
	public DrawController(Activity activity){
		super();
		// The stroke lists are static, so a new controller would otherwise replay strokes kept by
		// an earlier one.
		StrokeHistory.undoStack.clear();
		StrokeHistory.redoStack.clear();
		// This static field is where RegionTool and TextTool find their layout and system
		// services.
		DrawTool.activity = activity;
	}
	
	@Override
	public final void attach(Canvas canvas, ImageView view, Bitmap bitmap, Paint paint){
		super.attach(canvas, view, bitmap, paint);
	}
	
	public final void setTool(DrawTool tool){
		if(activeTool != null){
			this.activeTool.deactivate();
		}
		this.activeTool = tool;
		// attach must run first, or the tool receives null fields and DrawTool.attach fails on the
		// null paint.
		activeTool.attach(canvas, view, bitmap, paint);
	}
	
	@Override
	public final void onTouch(MotionEvent event) {
		if(activeTool != null) activeTool.onTouch(event);
	}
	
	/**
	 * A new base image drops the strokes too, so the next redraw does not paint them again.
	 */
	@Override
	public final void setBitmap(Bitmap bitmap){
		StrokeHistory.undoStack.clear();
		StrokeHistory.redoStack.clear();
		this.bitmap = bitmap;
		if(activeTool != null) activeTool.setBitmap(bitmap);
	}
}
