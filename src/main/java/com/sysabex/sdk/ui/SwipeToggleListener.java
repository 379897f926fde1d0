/*
 * Turns a horizontal swipe on the canvas layer into one toggleSlide call per touch gesture, and
 * consumes every touch event.
 */
package com.sysabex.sdk.ui;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

final class SwipeToggleListener implements View.OnTouchListener {
	
	private float downX;
	private boolean canToggle;
	private AnnotationToolbar owner;
	
	SwipeToggleListener(AnnotationToolbar bar) {
		owner = bar;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		
		switch(event.getAction()){
        
        case MotionEvent.ACTION_MOVE:        	
        	
        	float moveX = event.getX();
        	Log.i("_tochX", downX + "");
        	Log.i("moveX", moveX + "");
        	Log.i("_canToggle", canToggle + "");
        	
        	if(canToggle == false) {
        		
        		break;
        	}
        	
        	// The threshold is 5 pixels: when expanded a move right toggles, when collapsed a move
        	// left does; e.g. expanded, down at 100, move to 107 toggles.
        	boolean expandTest = owner.expanded && (moveX - downX) >= 5;
        	boolean collapseTest = !owner.expanded && (downX - moveX) >= 5;
        	
        	if(expandTest || collapseTest) {
        		
        		// Disarmed until the next ACTION_DOWN, so a long swipe toggles only once.
        		canToggle = false;
        		owner.toggleSlide();
        	}
        	break;
            
        case MotionEvent.ACTION_DOWN:
        	
            downX = event.getX();
            canToggle = true;
            break;
    }
		
    return true;    
	}
}
