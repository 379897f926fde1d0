package com.sysabex.sdk.screenshot.draw;

import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.sysabex.sdk.undo.UndoManager;

/**
 * Draws one arrow from the touch-down point to the current finger position.
 */
public final class PenTool extends DrawTool {
	
	@SuppressWarnings("unused")
	@Override
	public final void onTouch(MotionEvent event) {
		int motionAction = event.getAction();
	    
		int srcHeigth = view.getHeight();
		int dstHeight = bitmap.getHeight(); 
		int srcWidth = view.getWidth();
		int dstWidth = bitmap.getWidth();
		
		float heightHeightScale = (float)dstHeight / (float)srcHeigth;
		float widthHeightScale = (float)dstWidth / (float)srcWidth;
		
	    switch (motionAction) {
	        case MotionEvent.ACTION_DOWN:
	        	
	        	this.lastX = event.getX();
	        	this.lastY = event.getY();
	            this.path = new Path();
	            break;
	            
	        case MotionEvent.ACTION_MOVE:
	        	// Each move starts a new path, and redraw resets the canvas to the bitmap plus
	        	// history, so only the latest arrow shows.
	        	this.path = new Path();
	        	float hoop = 15.f;
	        	float x = event.getX();
	            float y = event.getY();
	            redraw();
	        	float rx = x-this.lastX;
	        	float ry = y-this.lastY;
	        	float length = (float)Math.sqrt(rx*rx + ry*ry);
	        	// Normalise to a unit direction so the wing length stays 15 px whatever the drag
	        	// distance.
	        	rx/=length;
	        	ry/=length;
	        	
	        	// the two wings of the arrow head
	        	PointF p1 = new PointF(x-rx*hoop-ry*hoop, 	y-ry*hoop+rx*hoop);
            	PointF p2 = new PointF(x-rx*hoop+ry*hoop, 	y-ry*hoop-rx*hoop);
	        	path.moveTo(this.lastX*widthHeightScale, 	this.lastY*heightHeightScale);
            	path.lineTo(x*widthHeightScale, 			y*heightHeightScale);
            	path.lineTo(p1.x*widthHeightScale, 		p1.y*heightHeightScale);
            	path.lineTo(x*widthHeightScale, 			y*heightHeightScale);
            	path.lineTo(p2.x*widthHeightScale, 		p2.y*heightHeightScale);
            	
            	this.canvas.drawPath(path, this.paint);
            	this.view.invalidate();
	            break;
	            
	        case MotionEvent.ACTION_UP:
	            // On release only the final arrow path is recorded, as one undo step.
	            StrokeHistory.undoStack.add(new PathShape(this.canvas, this.path, this.paint.getColor()));
	            UndoManager.getInstance().pushAction(this);
	            break;
	        default:
	            break;
	    }
	}
}
