/*
 * Follows the issue screen's scroll view. It moves the send button from sendFrame onto scrollFrame
 * when top falls below oldTop, and queues ButtonMoveRunnable to move it back when top rises above
 * oldTop. It also stops the attachment list from scrolling while the outer view scrolls.
 */
package com.sysabex.sdk.ui;

final class IssueScrollListener implements ScrollListener {
    final IssueView owner;

    IssueScrollListener(IssueView issueView) {
        owner = issueView;
    }

    // Moves the send button between its frame in the content and an overlay on the scroll frame.
    @Override
    public final void onScrolled(int oldTop, int top) {
        // Example: with oldTop 300, top 250, sendFrame top 200, the button in sendFrame and only
        // the scroll view in scrollFrame, all four checks hold. The next event finds sendFrame
        // empty, so the move happens once.
        boolean moveToScrollView = (top < oldTop)
                && (owner.sendFrame.getTop() < oldTop)
                && (owner.sendFrame.getChildCount() > 0)
                && (owner.scrollFrame.getChildCount() == 1);

        if (moveToScrollView) {
            // This pins the frame to the button's height before the button leaves it, so the frame
            // keeps its space instead of shrinking to zero.
            owner.sendFrame.getLayoutParams().height = owner.sendButton.getHeight();
            owner.sendFrame.removeView(owner.sendButton);
            owner.scrollFrame.addView(owner.sendButton);
        }

        boolean moveToLinearLayout = (top > oldTop)
                && (owner.sendFrame.getTop() > oldTop)
                && (owner.sendFrame.getChildCount() == 0)
                && (owner.scrollFrame.getChildCount() == 2);

        if (moveToLinearLayout) {
            // The move back is posted instead of done here, and the task repeats these checks when
            // it runs.
            owner.handler.post(new ButtonMoveRunnable(this, top, oldTop));
        }
    }

    @Override
    public final void onScrollingChanged(boolean scrolling) {
        // Without a list there is nothing to lock. Otherwise the list can scroll only while the
        // outer view is not scrolling.
        SnapScrollView listView = owner.screenshotsView.getAttachmentList();

        if (listView != null) {
            listView.setScrollEnabled(!scrolling);
        }
    }
}
