/*
 * Handles clicks on the three status tabs: clears the selection on every tab, selects the clicked
 * one, and asks StatusTabsView to show the panel for the TabStatus in its tag.
 */
package com.sysabex.sdk.ui;

import android.view.View;

final class StatusTabClickListener implements View.OnClickListener {
    private StatusTabsView owner;

    StatusTabClickListener(StatusTabsView statusTabsView) {
        owner = statusTabsView;
    }

    @Override
    public final void onClick(View tabButton) {
        owner.pendingTab.setSelected(false);
        owner.failedTab.setSelected(false);
        owner.passedTab.setSelected(false);
        tabButton.setSelected(true);

        // The cast works only for views built by createTab, which stores a TabStatus in each tab's
        // tag.
        owner.selectStatus((TabStatus) tabButton.getTag());
    }
}
