/*
 * ScrollView that reports each scroll offset change to a ScrollListener and keeps a scrolling
 * flag, which ScrollGestureListener sets once a drag turns out mainly vertical. The flag clears
 * when a finger lifts, and setScrolling notifies the listener only when the value flips.
 * swipeEnabled decides whether touches are reported as consumed.
 */
package com.sysabex.sdk.ui;

import android.content.Context;
import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public final class ScrollDetectView extends ScrollView {

	private ScrollListener scrollListener = null;
	private Point scrollPosition = new Point();
	
	boolean scrolling;
	boolean swipeEnabled = true;
	
	private GestureDetector gestureDetector;
    
    public ScrollDetectView(Context context) {
		super(context);
		this.gestureDetector = new GestureDetector(context,new ScrollGestureListener(this));
    }
    
    public void setScrollListener(ScrollListener scrollListener)
    {
    	this.scrollListener = scrollListener;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs before the superclass call, so the flag resets on every lift whatever the result
        // below.
        if (event.getAction() == MotionEvent.ACTION_UP) {
        	this.setScrolling(false);
        }

        boolean downAndSwiped = super.onTouchEvent(event);
        // The superclass still scrolls when swipeEnabled is false; only the consumed result is
        // withheld.
        if (!downAndSwiped || !swipeEnabled) {
            return false;
        }
        return true;
    }
    
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.scrollPosition == null)
        {
        	this.scrollPosition = new Point(l,t);
        }
        else
        {
        	this.scrollPosition.set(l, t);
        }
        
        if (this.scrollListener != null)
        {
        	this.scrollListener.onScrolled(t, oldt);
        }
    }
    
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The && short-circuits: the gesture detector only sees events the ScrollView itself
        // chooses to intercept.
        boolean downAndSwiped = super.onInterceptTouchEvent(event)
                && this.gestureDetector.onTouchEvent(event);
        return downAndSwiped;
    }
    
    void setScrolling(boolean isScrolling) {
    		
        if (this.scrolling != isScrolling)
        {
        	if (this.scrollListener != null)
            {
            	this.scrollListener.onScrollingChanged(isScrolling);
            }
        }
        this.scrolling = isScrolling;                
    }
    
    
}
