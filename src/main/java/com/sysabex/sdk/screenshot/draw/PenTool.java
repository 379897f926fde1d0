/*
 * Draws an arrow from the point where the finger went down to its current point. Each move builds
 * a new path and calls redraw first, which restores the base image and recorded entries and so
 * erases the previous preview, then draws the shaft and two wings. Up stores the last arrow as a
 * PathShape and registers the tool with UndoManager.
 */
package com.sysabex.sdk.screenshot.draw;

import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.sysabex.sdk.undo.UndoManager;

public final class PenTool extends DrawTool {
	
	@SuppressWarnings("unused")
	@Override
	public final void onTouch(MotionEvent event) {
		int motionAction = event.getAction();
	    
		int srcHeight = view.getHeight();
		int dstHeight = bitmap.getHeight(); 
		int srcWidth = view.getWidth();
		int dstWidth = bitmap.getWidth();
		
		float heightScale = (float)dstHeight / (float)srcHeight;
		float widthScale = (float)dstWidth / (float)srcWidth;
		
	    switch (motionAction) {
	        case MotionEvent.ACTION_DOWN:
	        	
	        	this.lastX = event.getX();
	        	this.lastY = event.getY();
	            this.path = new Path();
	            break;
	            
	        case MotionEvent.ACTION_MOVE:
	        	this.path = new Path();
	        	float wingLength = 15.f;
	        	float x = event.getX();
	            float y = event.getY();
	            redraw();
	        	// rx and ry become the unit direction of the shaft. For a shaft pointing right,
	        	// direction (1, 0) and tip (100, 50) give wings at (85, 65) and (85, 35), each
	        	// about 21 pixels long at 45 degrees.
	        	float rx = x-this.lastX;
	        	float ry = y-this.lastY;
	        	float length = (float)Math.sqrt(rx*rx + ry*ry);
	        	rx/=length;
	        	ry/=length;
	        	
	        	// the two wings of the arrow head
	        	PointF p1 = new PointF(x-rx*wingLength-ry*wingLength, 	y-ry*wingLength+rx*wingLength);
            	PointF p2 = new PointF(x-rx*wingLength+ry*wingLength, 	y-ry*wingLength-rx*wingLength);
	        	// Points are worked out in view pixels and scaled only as they enter the path, so
	        	// the wings span 15 view pixels whatever the bitmap size.
	        	path.moveTo(this.lastX*widthScale, 	this.lastY*heightScale);
            	path.lineTo(x*widthScale, 			y*heightScale);
            	path.lineTo(p1.x*widthScale, 		p1.y*heightScale);
            	path.lineTo(x*widthScale, 			y*heightScale);
            	path.lineTo(p2.x*widthScale, 		p2.y*heightScale);
            	
            	this.canvas.drawPath(path, this.paint);
            	this.view.invalidate();
	            break;
	            
	        case MotionEvent.ACTION_UP:
	            StrokeHistory.undoStack.add(new PathShape(this.canvas, this.path, this.paint.getColor()));
	            UndoManager.getInstance().pushAction(this);
	            break;
	        default:
	            break;
	    }
	}
}
