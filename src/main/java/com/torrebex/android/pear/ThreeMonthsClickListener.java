/*
 * Click handler that asks the HomeFragment to show its summary for the three-month range,
 * whichever view was clicked.
 */
package com.torrebex.android.pear;

import android.view.View;

import com.torrebex.android.pear.announce.SummaryRange;

final class ThreeMonthsClickListener implements View.OnClickListener {

	private HomeFragment selector;

	ThreeMonthsClickListener(HomeFragment selector) {
		this.selector = selector;
	}
	
	@Override
	public final void onClick(View v) {
		selector.updateSummary(SummaryRange.THREE_MONTHS);
	}
	
}
