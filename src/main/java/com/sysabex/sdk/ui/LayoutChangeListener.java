/*
 * A one-shot callback from resetEditState that restores the description field's full text after
 * the next layout.
 */
package com.sysabex.sdk.ui;

import android.view.ViewTreeObserver;

import com.sysabex.compat.ViewBackgroundCompat;

final class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	private DescriptionView owner;

	LayoutChangeListener(final DescriptionView owner) {
		this.owner = owner;
	}

	// Runs once after layout, then restores the full text
	@Override
	public final void onGlobalLayout() {
		// Unregisters before setText, so a layout caused by the new text does not run this again.
		ViewBackgroundCompat.getInstance().removeGlobalLayoutListener(this.owner.descriptionField, this);
		this.owner.descriptionField.setText(this.owner.descriptionField.getFullText());
	}
}
