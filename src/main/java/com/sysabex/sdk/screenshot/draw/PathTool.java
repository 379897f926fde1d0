/*
 * Draws a freehand line that follows the finger. Down starts a path and each move extends it and
 * paints it straight onto the canvas. Up stores the path as a PathShape in the undo stack and
 * registers this tool with UndoManager.
 */
package com.sysabex.sdk.screenshot.draw;

import android.graphics.Path;
import android.view.MotionEvent;

import com.sysabex.sdk.undo.UndoManager;

public final class PathTool extends DrawTool {
	
	@Override
	public final void onTouch(MotionEvent event) {
		int motionAction = event.getAction();
	    
		int srcHeight = view.getHeight();
		int dstHeight = bitmap.getHeight(); 
		int srcWidth = view.getWidth();
		int dstWidth = bitmap.getWidth();
		
		float heightScale = (float)dstHeight / (float)srcHeight;
		// Touch points are in view pixels. For a 1080-pixel-wide bitmap shown 540 pixels wide,
		// widthScale is 2, so a touch at x 100 lands at bitmap x 200.
		float widthScale = (float)dstWidth / (float)srcWidth;
		
	    switch (motionAction) {
	        case MotionEvent.ACTION_DOWN:
	        	
	        	this.lastX = event.getX();
	        	this.lastY = event.getY();
	            path = new Path();
	            path.moveTo(this.lastX*widthScale, this.lastY*heightScale);
	            break;
	            
	        case MotionEvent.ACTION_MOVE:
	        	this.lastX = event.getX();
	        	this.lastY = event.getY();
	            path.lineTo(this.lastX*widthScale, this.lastY*heightScale);
	            this.canvas.drawPath(path, this.paint);
            	this.view.invalidate();
	            break;
	            
	        case MotionEvent.ACTION_UP:
	            StrokeHistory.undoStack.add(new PathShape(canvas, path, paint.getColor()));
	            UndoManager.getInstance().pushAction(this);
	            break;
	        default:
	            break;
	    }
	}
}
