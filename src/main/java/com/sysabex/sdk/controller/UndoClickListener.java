/*
 * Ignores the screen it is given and calls redo on the shared UndoManager; ImageEditScreen
 * attaches it to the redo button.
 */
package com.sysabex.sdk.controller;

import android.view.View;

import com.sysabex.sdk.undo.UndoManager;

final class UndoClickListener implements View.OnClickListener {

	UndoClickListener(ImageEditScreen screen){}

	@Override
	public final void onClick(View view) {
		UndoManager.getInstance().redo();
	}
}
