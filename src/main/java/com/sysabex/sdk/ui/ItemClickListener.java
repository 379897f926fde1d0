/*
 * Passes taps on TestListView rows to the list's DataReadyListener along with the tapped item; a
 * tap on a ReportHook row, or any tap while no listener is set, does nothing.
 */
package com.sysabex.sdk.ui;

import android.view.View;
import android.widget.AdapterView;

import com.sysabex.sdk.ReportHook;

final class ItemClickListener implements AdapterView.OnItemClickListener {

	private TestListView list;

	ItemClickListener(TestListView list) {
		this.list = list;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
		// position indexes items directly, which works because the list's adapter is built over
		// this same items list.
		com.c.a.o item = (com.c.a.o) list.items.get(position);
		if (!(item instanceof ReportHook) && list.listener != null) {
			list.listener.onDataReady(item);
		}
	}
	
}
