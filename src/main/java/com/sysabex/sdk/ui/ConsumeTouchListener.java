package com.sysabex.sdk.ui;

import android.view.MotionEvent;
import android.view.View;

// Swallows every touch so it does not reach the views underneath.
final class ConsumeTouchListener implements View.OnTouchListener {
    /**
     * The page argument is not kept.
     */
    ConsumeTouchListener(AnnotationToolbar page) {
    }

    /**
     * Returning true marks the event as handled, so it goes no further.
     */
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
