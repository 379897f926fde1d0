/*
 * Posted by TextInputScreen with a 200 ms delay to show the keyboard for its input panel.
 */
package com.sysabex.sdk.controller;

final class DelayedFocusAction implements Runnable {

	private TextInputScreen owner;

	DelayedFocusAction(TextInputScreen screen) {
		owner = screen;
	}

	@Override
	public final void run() {
		owner.inputPanel.showKeyboard();
	}
}
