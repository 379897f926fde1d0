/*
 * A task posted by IssueScrollListener that moves the send button out of the overlay on
 * scrollFrame and back into sendFrame. It first re-checks the conditions the listener tested when
 * it posted the task.
 */
package com.sysabex.sdk.ui;

final class ButtonMoveRunnable implements Runnable {
    private IssueScrollListener owner;
    private final int newTop;
    private final int oldTop;

    ButtonMoveRunnable(IssueScrollListener issueScrollListener, int top, int oldTop) {
        owner = issueScrollListener;
        newTop = top;
        this.oldTop = oldTop;
    }

    @Override
    public final void run() {
        // The check and the move run under a lock on IssueView.class. When several tasks are
        // queued, the first one moves the button. The child counts then fail for the rest, so they
        // do nothing.
        synchronized (IssueView.class) {
            boolean move = (newTop > oldTop)
                    && (owner.owner.sendFrame.getTop() > oldTop)
                    && (owner.owner.sendFrame.getChildCount() == 0)
                    && (owner.owner.scrollFrame.getChildCount() == 2);

            if (move) {
                owner.owner.scrollFrame.removeView(owner.owner.sendButton);
                owner.owner.sendFrame.addView(owner.owner.sendButton);
            }
        }
    }
}
