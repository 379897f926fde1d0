/*
 * Shows an OptionListView in a dialog and relays the picked value to itemListener through
 * ItemPickClickListener.
 */
package com.sysabex.sdk.ui;

import android.app.Dialog;
import android.content.Context;

public final class ItemPickerDialog extends Dialog {

	PageIndexListener itemListener;

	public ItemPickerDialog(final Context context) {
		super(context);
		final OptionListView optionListView = new OptionListView(this.getContext());
		// Window features must be requested before setContentView adds content.
		this.requestWindowFeature(1);
		this.setContentView(optionListView);
		optionListView.setOnItemClickListener(new ItemPickClickListener(this));
	}

	public final void setItemListener(final PageIndexListener itemListener) {
		this.itemListener = itemListener;
	}
}
