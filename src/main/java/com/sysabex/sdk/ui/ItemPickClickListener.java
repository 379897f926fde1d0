/*
 * Handles a pick in the option list. It takes the OptionItem at the tapped position, dismisses the
 * dialog, and then, if itemListener is set, reports the item's value to it.
 */
package com.sysabex.sdk.ui;

import android.view.View;
import android.widget.AdapterView;

final class ItemPickClickListener implements AdapterView.OnItemClickListener {

	private ItemPickerDialog dialog;

	ItemPickClickListener(final ItemPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
		final OptionItem optionItem = (OptionItem)adapterView.getItemAtPosition(position);
		this.dialog.dismiss();
		if (this.dialog.itemListener != null) {
			this.dialog.itemListener.onIndexChanged(optionItem.getValue());
		}
	}
}
