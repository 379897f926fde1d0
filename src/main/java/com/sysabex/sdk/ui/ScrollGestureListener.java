/*
 * Gesture callbacks that decide, from the scroll steps of a drag, whether ScrollDetectView counts
 * it as vertical scrolling, and that clear the flag on a single tap.
 */
package com.sysabex.sdk.ui;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    private ScrollDetectView scrollView;

	ScrollGestureListener(ScrollDetectView scrollDetectView) {
        super();
        this.scrollView = scrollDetectView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return super.onDown(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A tap returns whether a scroll was in progress, which is the only case it reports as
        // handled.
        if (!this.scrollView.swipeEnabled) {
            return false;
        } else {
            boolean wasScrolling = this.scrollView.scrolling;
            this.scrollView.setScrolling(false);
            return wasScrolling;
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        boolean result;
        if (!this.scrollView.swipeEnabled) {
            result = false;
        } else {
            Log.i("YScrollDetector", "y=" + distanceY + " ;x=" + distanceX);
            // Direction is judged only while not yet scrolling: distanceY 12 with distanceX 5 sets
            // the flag, while 3 with 8 leaves it false so the next step judges again.
            if (!this.scrollView.scrolling) {
            	this.scrollView.setScrolling((Math.abs(distanceY) > Math.abs(distanceX)));
            }
            result = this.scrollView.scrolling;
        }
        return result;
    }
}
