/*
 * One-shot layout listener: on the first global layout it unregisters itself and posts, through a
 * Handler on the current thread, a task that sets the text black.
 */
package com.sysabex.sdk.editor.list;

import android.os.Handler;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.sysabex.compat.ViewBackgroundCompat;

final class TextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	private final TextView textView;
	
	TextLayoutListener(TextSpinnerAdapter adapter, TextView view) {
		
		textView = view;
	}
	
	@Override
	public final void onGlobalLayout() {
		
		ViewBackgroundCompat.getInstance().removeGlobalLayoutListener(textView, this);
		new Handler().post(new TextColorResetRunnable(this, textView));
	}
}
