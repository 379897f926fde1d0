/*
 * Positive answer of the editor's save prompt; it saves through ImageEditScreen.onUndo, which
 * writes the bitmap and finishes.
 */
package com.sysabex.sdk.controller;

final class SaveEditsAction implements Runnable {

	private ImageEditScreen editor;

	SaveEditsAction(ImageEditScreen screen) {
			editor = screen;
	}

	@Override
	public final void run() {
		editor.onUndo();
	}
}
