/*
 * Click handler that asks the HomeFragment to show its summary for the one-month range, whichever
 * view was clicked.
 */
package com.torrebex.android.pear;

import android.view.View;

import com.torrebex.android.pear.announce.SummaryRange;

final class OneMonthClickListener implements View.OnClickListener {

	private HomeFragment selector;

	OneMonthClickListener(HomeFragment selector) {
		this.selector = selector;
	}
	
	@Override
	public final void onClick(View v) {
		selector.updateSummary(SummaryRange.ONE_MONTH);
	}
	
}
