/*
 * Notified when a list adapter records a newly selected row.
 */
package com.sysabex.sdk.editor.list;

public interface SelectionListener {

	public void onSelectionChanged();
}
