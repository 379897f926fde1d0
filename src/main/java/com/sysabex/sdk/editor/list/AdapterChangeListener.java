/*
 * Callback for item additions, removals and whole-data changes in a list adapter.
 */
package com.sysabex.sdk.editor.list;

public interface AdapterChangeListener {

	public void onItemAdded(Object item);
	public void onItemRemoved(Object item);
	public void onDataChanged();
}
