/*
 * Receives click callbacks for a list entry, identified by its file path.
 */
package com.sysabex.sdk.editor.list;

public interface ItemActionListener {

	public void onItemAction(String imagePath, boolean canEdit);
	
	public void onItemSelected(String imagePath);
}
