/*
 * Touch handler for the crop frame's inner area. It shifts the whole rectangle by the finger's
 * offset, keeping its size, and reports the resulting bounds to the frame's change listener after
 * every event it receives.
 */
package com.sysabex.sdk.ui;

import android.view.MotionEvent;
import android.view.View;

final class CropTouchListener implements View.OnTouchListener {

    private CropFrameView owner;
    private int startY;
    private int startX;

    CropTouchListener(CropFrameView owner) {
        this.owner = owner;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The press point is recorded only on ACTION_DOWN. Each move measures its offset
                // from this point, and the point is not updated afterwards.
                this.startY = (int) event.getY();
                this.startX = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                int y = (int) event.getY();
                int x = (int) event.getX();
                int deltaY = y - this.startY;
                int deltaX = x - this.startX;

                // The vertical and horizontal shifts are checked and applied separately, so one
                // axis can still move while the other is stopped at an edge.
                int top = owner.getPaddingTop() + deltaY;
                int bot = owner.getPaddingBottom() - deltaY;
                if (top >= 0 && bot >= 0) {
                    owner.setPadding(owner.getPaddingLeft(), top, owner.getPaddingRight(), bot);
                }

                int left = owner.getPaddingLeft() + deltaX;
                int right = owner.getPaddingRight() - deltaX;
                if (left >= 0 && right >= 0) {
                    owner.setPadding(left, owner.getPaddingTop(), right, owner.getPaddingBottom());
                }
                break;
        }

        // Bounds are reported for every action, including down and up, not only for moves.
        if (owner.changeListener != null) {
            owner.changeListener.setBounds(owner.getInsets());
        }

        // Returning true claims the gesture, so the later move events keep coming to this
        // listener.
        return true;
    }
}
