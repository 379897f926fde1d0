/*
 * Runs once after the toolbar's first layout: unregisters itself, then sets the action row's right
 * padding to minus the panel width, e.g. width 200 gives padding -200.
 */
package com.sysabex.sdk.ui;

import android.view.ViewTreeObserver;

import com.sysabex.compat.ViewBackgroundCompat;

final class PaddingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	private AnnotationToolbar owner;
	
	PaddingLayoutListener(AnnotationToolbar bar) {
		owner = bar;
	}
	
	@Override
	public final void onGlobalLayout() {
		
		ViewBackgroundCompat.getInstance().removeGlobalLayoutListener(owner.toolbar, this);
		owner.toolbar.getActionRow().setPadding(0, 0, -owner.toolbar.getPanelWidth(), 0);
	}	
}
