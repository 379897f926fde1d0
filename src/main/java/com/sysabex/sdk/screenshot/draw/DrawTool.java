/*
 * Base for the drawing tools. It holds the canvas, view, bitmap and paint a tool draws with, and
 * implements undo and redo over the static StrokeHistory lists. Each finished stroke lives in
 * undoStack as a Callback, and redraw repaints the picture from the base image plus those entries.
 * Undo moves the newest entry to redoStack and redraws; redo moves it back.
 */
package com.sysabex.sdk.screenshot.draw;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.sysabex.sdk.storage.Callback;
import com.sysabex.sdk.undo.UndoAction;

import java.util.Iterator;

public abstract class DrawTool implements UndoAction {

	protected Paint paint;
	protected Canvas canvas;
	protected ImageView view;
	protected Bitmap bitmap;
	protected Path path;
	protected float lastX = 0, lastY = 0;
	protected static Activity activity;
	
	
	public DrawTool(){
	}

	public void attach(Canvas canvas, ImageView view, Bitmap bitmap, Paint paint){
		this.canvas = canvas;
		this.view = view;
		this.bitmap = bitmap;
		this.paint = paint;
		this.paint.setAntiAlias(true);
	}
	
	public void setBitmap(Bitmap bitmap){
		this.bitmap = Bitmap.createBitmap(bitmap);
	}
	
	protected final void redraw(){
		// The base image is painted first so it covers every earlier stroke, including any just
		// undone, before the remaining entries replay in the order they were added.
		if(bitmap != null && canvas != null && view != null){
			canvas.drawBitmap(bitmap, 0, 0, null);
		}
		Iterator it = StrokeHistory.undoStack.iterator();
		while(it.hasNext()){
			Callback cb = (Callback)it.next();
			cb.onComplete();
		}
		if(this.view != null){
			this.view.invalidate();
		}
	}

	
	@Override
	public void undo() {
		if(StrokeHistory.undoStack.size() != 0){
			StrokeHistory.redoStack.add(StrokeHistory.undoStack.remove(StrokeHistory.undoStack.size()-1));
			redraw();
		}
	}
	
	@Override
	public void redo() {
		if(StrokeHistory.redoStack.size() > 0){
			StrokeHistory.undoStack.add(StrokeHistory.redoStack.remove(StrokeHistory.redoStack.size()-1));
		}
		redraw();
	}
	
	// called when another tool replaces this one
	public void deactivate(){
		
	}

	public abstract void onTouch(MotionEvent event);
	
}
