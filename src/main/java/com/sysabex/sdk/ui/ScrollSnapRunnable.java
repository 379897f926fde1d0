/*
 * Scrolls a SnapScrollView to a resting position after a gesture. If the last page is already in
 * view, it scrolls to that page's right edge. Otherwise it snaps to one of two scroll offsets,
 * depending on how far past a one-third mark the current position is.
 */
package com.sysabex.sdk.ui;

final class ScrollSnapRunnable implements Runnable {

    private SnapScrollView scroller;
    private final int maxScroll;
    private final int minScroll;
    private final boolean snapToNearest;

    ScrollSnapRunnable(SnapScrollView scroller, int maxScroll, int minScroll, boolean snapToNearest) {
        this.scroller = scroller;
        this.maxScroll = maxScroll;
        this.minScroll = minScroll;
        this.snapToNearest = snapToNearest;
    }

    public final void run() {
        int width = this.maxScroll - this.minScroll;
        // The last child counts as reached when its right edge is no further than the scroll x
        // plus the scroller's right coordinate.
        if (this.scroller.container.getChildAt(this.scroller.container.getChildCount() - 1).getRight() <= this.scroller.scrollPosition.x + this.scroller.getRight()) {
            this.scroller.smoothScrollTo(this.scroller.container.getChildAt(this.scroller.container.getChildCount() - 1).getRight(), this.scroller.scrollPosition.y);
        } else if (this.snapToNearest) {
            // Moves to maxScroll once the position is more than a third of the span past
            // minScroll. For example, with min 0 and max 900, x 350 passes the 300 mark and goes
            // to 900.
            scroller.smoothScrollTo(this.scroller.scrollPosition.x > (width / 3) + this.minScroll ? this.maxScroll : this.minScroll, this.scroller.scrollPosition.y);
        } else {
            // Stays at maxScroll unless the position is more than a third of the span back from
            // it. With min 0 and max 900, x 350 is below 600 and goes to 0.
            this.scroller.smoothScrollTo(this.scroller.scrollPosition.x < this.maxScroll - (width / 3) ? this.minScroll : this.maxScroll, this.scroller.scrollPosition.y);
        }
    }
}
