/*
 * Touch handler that fires the click listener as soon as a finger goes down and consumes every
 * touch event, so the touched view handles none itself.
 */
package com.sysabex.sdk.ui;

import android.view.MotionEvent;
import android.view.View;

final class SummaryTouchListener implements View.OnTouchListener {
	
	private final View.OnClickListener clickListener;

	SummaryTouchListener(SummaryView summaryView, View.OnClickListener l) {
		super();
		this.clickListener = l;
	}

	@Override
	public boolean onTouch(View b, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.clickListener.onClick(b);
		}
		return true;
	}
	
}
