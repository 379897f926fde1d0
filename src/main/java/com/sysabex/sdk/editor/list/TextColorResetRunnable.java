/*
 * Deferred task that sets the wrapped text view's color to black when run.
 */
package com.sysabex.sdk.editor.list;

import android.graphics.Color;
import android.widget.TextView;

final class TextColorResetRunnable implements Runnable {
	
	private final TextView textView;
	
	TextColorResetRunnable(TextLayoutListener owner, TextView targetView) {
		
		textView = targetView;
	}
	
	@Override
	public final void run() {

		textView.setTextColor(Color.BLACK);
	}
}
