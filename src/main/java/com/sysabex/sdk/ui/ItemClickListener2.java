/*
 * Click handler for the test shown in the StatusTabsView detail area. It forwards its stored
 * TestCase to that view's DataReadyListener.
 */
package com.sysabex.sdk.ui;

import android.view.View;

import com.sysabex.sdk.model.TestCase;

final class ItemClickListener2 implements View.OnClickListener {
    private StatusTabsView owner;
    private final TestCase item;

    ItemClickListener2(StatusTabsView statusTabsView, TestCase testCase) {
        this.owner = statusTabsView;
        this.item = testCase;
    }

    @Override
    public final void onClick(View dummyView) {
        // The listener is read when the click happens, and a null listener makes the click do
        // nothing.
        if (owner.listener != null) {
            owner.listener.onDataReady(this.item);
        }
    }
}
