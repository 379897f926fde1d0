/*
 * Click handler that flips the DescriptionView toggle button's selected state and collapses or
 * expands the description text to match, so selected always means expanded.
 */
package com.sysabex.sdk.ui;

import android.view.View;

final class SelectToggleListener implements View.OnClickListener {

	private DescriptionView descriptionView;
	
	SelectToggleListener(DescriptionView descriptionView) {
		super();
		this.descriptionView = descriptionView;
	}

	@Override
	public final void onClick(View v) {
		if (descriptionView.editToggleButton.isSelected()) {
			descriptionView.editToggleButton.setSelected(false);
			descriptionView.descriptionField.collapseText();
		} else {
			descriptionView.editToggleButton.setSelected(true);
			descriptionView.descriptionField.expandText();
		}
	}
	
}
