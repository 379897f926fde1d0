/*
 * One-shot layout listener: it scrolls the issue screen to its attachments section after the next
 * global layout of the attachment picker.
 */
package com.sysabex.sdk.ui;

import android.view.ViewTreeObserver;

import com.sysabex.compat.ViewBackgroundCompat;

final class IssueLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private IssueView owner;

    IssueLayoutListener(IssueView issueView) {
        owner = issueView;
    }

    @Override
    public final void onGlobalLayout() {
        // It unregisters itself first, so later layout passes don't keep forcing the scroll
        // position back.
        ViewBackgroundCompat.getInstance().removeGlobalLayoutListener(owner.screenshotsView, this);
        owner.scrollToSection(IssueSection.Attachments);
    }
}
