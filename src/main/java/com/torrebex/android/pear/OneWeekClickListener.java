/*
 * Click handler that asks the HomeFragment to show its summary for the one-week range, whichever
 * view was clicked.
 */
package com.torrebex.android.pear;

import android.view.View;

import com.torrebex.android.pear.announce.SummaryRange;

final class OneWeekClickListener implements View.OnClickListener {

	private HomeFragment selector;

	OneWeekClickListener(HomeFragment selector) {
		this.selector = selector;
	}
	
	@Override
	public final void onClick(View v) {
		selector.updateSummary(SummaryRange.ONE_WEEK);
	}
	
}
