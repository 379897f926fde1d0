/*
 * Negative answer of the editor's save prompt: finishes the screen without saving the bitmap or
 * setting a result.
 */
package com.sysabex.sdk.controller;

final class DiscardEditsAction implements Runnable {

	private ImageEditScreen editor;

	DiscardEditsAction(ImageEditScreen screen) {
			editor = screen;
	}

	@Override
	public final void run() {
			editor.screen.finish();
	}
}
