/*
 * Passes each click and its view to the panel's current testClickListener, doing nothing while
 * that field is null.
 */
package com.sysabex.sdk.ui;

import android.view.View;

final class ClickForwarder implements View.OnClickListener
{
	private IssuePanel panel;

	ClickForwarder(final IssuePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(final View view) {
		if (this.panel.testClickListener != null) {
			this.panel.testClickListener.onClick(view);
		}
	}
}
