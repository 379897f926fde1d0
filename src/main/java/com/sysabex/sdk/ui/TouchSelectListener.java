package com.sysabex.sdk.ui;

import android.view.MotionEvent;
import android.view.View;

final class TouchSelectListener implements View.OnTouchListener {
    private AnnotationToolbar _page;
    private final int _index;

    TouchSelectListener(AnnotationToolbar page, int index) {
        _page = page;
        _index = index;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        // Action 1 is MotionEvent.ACTION_UP, so the colour is picked on release. Every touch is
        // consumed.
        if (event.getAction() == 1) {

            _page.applyColor(_index);

        }

        return true;
    }
}
