/*
 * Drag handler for the crop frame's corner handles: the touched view's tag names the corner, and
 * each move shifts that corner's two edges of the CropFrameView, then notifies it of the bounds
 * change.
 */
package com.sysabex.sdk.ui;

import android.view.MotionEvent;
import android.view.View;

final class CropTouchListener2 implements View.OnTouchListener {
	
	private int startX;
	private int startY;
	private CropFrameView target;
	
	CropTouchListener2(CropFrameView owner) {
		target = owner;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		switch(event.getAction()){
	        
	        case MotionEvent.ACTION_MOVE:
	        	
	        	// Deltas are measured from the ACTION_DOWN point, since start is not updated on
	        	// moves; e.g. down at y 50, then moves to 60 and 65, pass 10 and 15.
	        	int moveY = (int)event.getY();
				int moveX = (int)event.getX();	        	
				int diffY = moveY - startY;
				int diffX = moveX - startX;
				
				// The tag must be a non-null CornerHandle; switching on null throws
				// NullPointerException.
				CornerHandle corner = (CornerHandle)view.getTag();
				switch(corner) {					
					case TopLeft:
						target.moveTopEdge(diffY);
						target.moveLeftEdge(diffX);
						break;					
					case BottomLeft:
						target.moveBottomEdge(diffY);
						target.moveLeftEdge(diffX);
						break;					
					case TopRight:
						target.moveTopEdge(diffY);
						target.moveRightEdge(diffX);
						break;					
					case BottomRight:
						target.moveBottomEdge(diffY);
						target.moveRightEdge(diffX);
						break;
					default:
						// Handles not listed here leave the frame unchanged and skip notifyBoundsChanged.
						return true;
				}
				
				target.notifyBoundsChanged();
	        	break;
	            
	        case MotionEvent.ACTION_DOWN:
	            startY = (int) event.getY();
	            startX = (int) event.getX();
	            break;
	    }
	    return true;
	}
}
