/*
 * Handles clicks on a DescriptionView. It reads the text, the toggle's visibility and the toggle's
 * selection at click time, and then either calls the wrapped listener or flips the toggle and the
 * text's expansion together. If there is text and the toggle is hidden, the click does nothing.
 */
package com.sysabex.sdk.ui;

import android.view.View;

import com.sysabex.prefs.ResourceUtils;

final class EditClickListener implements View.OnClickListener
{
	private final View.OnClickListener delegate;
	private DescriptionView owner;

	EditClickListener(final DescriptionView owner, final View.OnClickListener delegate) {
		this.owner = owner;
		this.delegate = delegate;
	}

	// An empty description opens the editor; otherwise the click toggles expansion
	@Override
	public final void onClick(final View view) {
		if (ResourceUtils.isEmpty(this.owner.descriptionField.getText().toString(), true)) {
			// The delegate receives the DescriptionView, not the view that was clicked.
			this.delegate.onClick(this.owner);
		}
		else if (this.owner.editToggleButton.getVisibility() == View.VISIBLE && this.owner.editToggleButton.isSelected()) {
			this.owner.editToggleButton.setSelected(false);
			this.owner.descriptionField.collapseText();
		}
		else if (this.owner.editToggleButton.getVisibility() == View.VISIBLE) {
			this.owner.editToggleButton.setSelected(true);
			this.owner.descriptionField.expandText();
		}
	}
}
