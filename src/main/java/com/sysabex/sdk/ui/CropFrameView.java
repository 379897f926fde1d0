/*
 * A fixed-size crop frame, centred in its parent, whose padding marks the crop rectangle inset
 * from its edges. An inner area fills the padded region and moves the whole rectangle when
 * dragged. Four corner buttons share a second touch listener and are tagged with their
 * CornerHandle. The package-level move methods change one or two padding values and keep limits.
 * getInsets and setInsets convert between padding and a Rect in frame coordinates, and the change
 * listener receives those bounds. The listener is also asked to reset during measure passes until
 * the frame first appears with a nonzero size.
 */
package com.sysabex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.sysabex.prefs.ResourceUtils;

public final class CropFrameView extends FrameLayout {

    /**
     * Moves the whole rectangle without resizing it. One instance of the second listener serves
     * all four corners.
     */
    private View.OnTouchListener dragListener = new CropTouchListener(this);
    private View.OnTouchListener cornerListener = new CropTouchListener2(this);
    CropListener changeListener;
    /**
     * Becomes true once a measure finds the view shown with nonzero size. Before that, each
     * measure pass calls the listener's reset.
     */
    private boolean ready = false;
    /**
     * Size given to the constructor. getInsets and setInsets convert against these values, not
     * against the measured size.
     */
    private int width;
    private int height;
    private FrameLayout inner;

    public CropFrameView(Context context, int width, int height) {
        super(context);
        this.width = width;
        this.height = height;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER;
        this.setLayoutParams(layoutParams);
        // The starting crop rectangle sits 70 raw pixels in from each side, without dp conversion.
        this.setPadding(70, 70, 70, 70);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.inner = new FrameLayout(this.getContext());
        this.inner.setBackgroundColor(Color.argb(3, 255, 255, 255));
        this.inner.setLayoutParams(frameParams);
        this.inner.setOnTouchListener(dragListener);
        this.addView(this.inner);
        this.addView(this.createCorner(Gravity.TOP | Gravity.LEFT, CornerHandle.TopLeft));
        this.addView(this.createCorner(Gravity.BOTTOM | Gravity.LEFT, CornerHandle.BottomLeft));
        this.addView(this.createCorner(Gravity.TOP | Gravity.RIGHT, CornerHandle.TopRight));
        this.addView(this.createCorner(Gravity.BOTTOM | Gravity.RIGHT, CornerHandle.BottomRight));
    }

    public final void setChangeListener(CropListener listener) {
        this.changeListener = listener;
    }

    private Button createCorner(int gravity, CornerHandle handle) {
        // Each corner handle is a 25dp square.
        int oHalf = dp(25);
        Button button = new Button(this.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(oHalf, oHalf);
        params.gravity = gravity;
        button.setLayoutParams(params);
        button.setOnTouchListener(this.cornerListener);
        button.setBackgroundColor(Color.rgb(151, 151, 151));
        // The tag records which corner this is, because all four buttons share one listener.
        button.setTag(handle);
        return button;
    }

    // Edge moves keep the frame at least 51dp wide and high.
    void moveLeftEdge(int delta) {
        // Worked example with dp(51) = 51 px, width 400 and both side paddings 70: a delta of 300
        // gives left 370, and 400 - 440 is below 51, so the move is dropped whole rather than
        // clamped.
        int left = this.getPaddingLeft() + delta;
        if (left >= 0 && this.getWidth() - (this.getPaddingRight() + left) >= this.dp(51)) {
            this.setPadding(left, this.getPaddingTop(), this.getPaddingRight(), this.getPaddingBottom());
        }
    }

    void moveRightEdge(int delta) {
        // A positive delta (drag right) shrinks the right padding and so widens the rectangle,
        // under the same 51dp limit.
        int right = this.getPaddingRight() - delta;
        if (right >= 0 && this.getWidth() - (this.getPaddingLeft() + right) >= this.dp(51)) {
            this.setPadding(this.getPaddingLeft(), this.getPaddingTop(), right, this.getPaddingBottom());
        }
    }

    void moveTopEdge(int delta) {
        int top = this.getPaddingTop() + delta;
        if (top >= 0 && this.getHeight() - (this.getPaddingBottom() + top) >= this.dp(51)) {
            this.setPadding(this.getPaddingLeft(), top, this.getPaddingRight(), this.getPaddingBottom());
        }
    }

    void moveBottomEdge(int delta) {
        int bottom = this.getPaddingBottom() - delta;
        if (bottom >= 0 && this.getHeight() - (this.getPaddingTop() + bottom) >= this.dp(51)) {
            this.setPadding(this.getPaddingLeft(), this.getPaddingTop(), this.getPaddingRight(), bottom);
        }
    }

    /**
     * Shifts the rectangle sideways at constant width. If either padding would go negative, the
     * whole shift is rejected, so a large delta near an edge leaves the frame in place.
     */
    void moveHorizontally(int delta) {
        int left = this.getPaddingLeft() + delta;
        int right = this.getPaddingRight() - delta;
        if (left >= 0 && right >= 0) {
            this.setPadding(left, this.getPaddingTop(), right, this.getPaddingBottom());
        }
    }

    void moveVertically(int delta) {
        int top = this.getPaddingTop() + delta;
        int bottom = this.getPaddingBottom() - delta;
        if (top >= 0 && bottom >= 0) {
            this.setPadding(this.getPaddingLeft(), top, this.getPaddingRight(), bottom);
        }
    }

    private int dp(int dp) {
        return ResourceUtils.dpToPx(dp, this.getContext());
    }

    /**
     * Converts padding to edge coordinates. For example, width 400 with 70 padding on each side
     * gives left 70 and right 330.
     */
    public final Rect getInsets() {
        return new Rect(this.getPaddingLeft(),
                this.getPaddingTop(),
                this.width - this.getPaddingRight(),
                this.height - this.getPaddingBottom());
    }

    /**
     * Inverse of getInsets: the right and bottom edges become padding measured from the
     * constructor size, so passing in getInsets() leaves the padding unchanged.
     */
    public final void setInsets(Rect insets) {
        this.setPadding(insets.left,
                insets.top,
                this.width - insets.right,
                this.height - insets.bottom);
    }

    /**
     * reset runs on every measure pass that starts before the view is ready, including the pass
     * that sets ready, and never after that.
     */
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!this.ready) {
            if (isShown()
                    && this.getWidth() > 0
                    && this.getHeight() > 0) {
                this.ready = true;
            }
            if (this.changeListener != null) this.changeListener.reset();
        }
    }

    /**
     * Sends the current rectangle, as getInsets computes it, to the change listener if one is set.
     */
    void notifyBoundsChanged() {
        if (this.changeListener != null) {
            this.changeListener.setBounds(this.getInsets());
        }
    }
}
