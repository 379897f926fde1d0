package com.sysabex.sdk.ui;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class ScrollGestureListener2 extends GestureDetector.SimpleOnGestureListener {

    private SnapScrollView scroller;

    ScrollGestureListener2(SnapScrollView scroller) {
        this.scroller = scroller;
    }

    public final boolean onDown(MotionEvent event) {
        return super.onDown(event);
    }

    /**
     * Returns the snapping flag as it was before this tap cleared it.
     */
    public final boolean onSingleTapUp(MotionEvent event) {
        boolean result = false;
        if (scroller.scrollEnabled) {
            result = scroller.snapping;
            scroller.snapping = false;
        }
        return result;
    }

    public final boolean onScroll(MotionEvent event1, MotionEvent event2, float distX, float distY) {
        boolean result = false;
        if (scroller.scrollEnabled) {
            Log.i("YScrollDetector", "y=" + distY + " ;x=" + distX);
            // A snap starts only when none is running. The flag says whether horizontal movement
            // dominated.
            if (!scroller.snapping) {
                scroller.snapping = Math.abs(distY) < Math.abs(distX);
            }
            // The flag is read after it is set, so the event is consumed once a snap is under way.
            result = scroller.snapping;
        }

        return result;
    }


}
