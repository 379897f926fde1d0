/*
 * Switches a HistoryActivity between map and graph views on each click; in NONE or SUMMARY mode a
 * click does nothing.
 */
package com.torrebex.android.pear;

import android.view.View;

final class ViewToggleClickListener implements View.OnClickListener
{
	private HistoryActivity activity;

	ViewToggleClickListener(HistoryActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		switch (activity.viewMode)
		{
			case MAP:
				activity.showGraph();
				break;

			case GRAPH:
				HistoryActivity.showMap(activity);
				break;

			default:
				break;
		}
	}
}
