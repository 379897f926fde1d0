/*
 * Reacts to ellipsis changes in the description text: while text is cut off the toggle button
 * shows unselected, and when everything fits it is marked selected and removed from the layout.
 */
package com.sysabex.sdk.ui;

import android.widget.Button;

final class VisibilityToggleListener implements EllipsizeListener {

	private DescriptionView callback;
	
	VisibilityToggleListener(DescriptionView callback) {
		super();
		this.callback = callback;
	}

	@Override
	public final void onEllipsisChanged(boolean isEllipsized) {
		if (isEllipsized) {
			callback.editToggleButton.setSelected(false);
			callback.editToggleButton.setVisibility(Button.VISIBLE);
		} else {
			callback.editToggleButton.setSelected(true);
			callback.editToggleButton.setVisibility(Button.GONE);
		}
	}
	
}
