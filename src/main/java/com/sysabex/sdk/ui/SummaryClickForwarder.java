/*
 * Click forwarder that passes the SummaryView, not the tapped view, to the wrapped listener, so
 * every tap reports the summary as its source.
 */
package com.sysabex.sdk.ui;

import android.view.View;

final class SummaryClickForwarder implements View.OnClickListener {

	private final View.OnClickListener clickListener;
	private SummaryView summaryView;

	SummaryClickForwarder(SummaryView summaryView, View.OnClickListener l) {
		super();
		this.summaryView = summaryView;
		this.clickListener = l;
	}
	
	@Override
	public void onClick(View b) {
		this.clickListener.onClick(this.summaryView);
	}
	
}
