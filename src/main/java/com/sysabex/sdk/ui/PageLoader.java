package com.sysabex.sdk.ui;

import com.sysabex.sdk.model.Status;

/**
 * TestListView calls this to request more items, passing itself, the page number and its Status.
 */
public interface PageLoader {
	
	void onPageRequested(TestListView view, int page, Status project);

}
