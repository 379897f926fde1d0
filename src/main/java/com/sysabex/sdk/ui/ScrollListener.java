/*
 * Callback for ScrollDetectView's vertical offset changes and scrolling-state flips.
 */
package com.sysabex.sdk.ui;

public interface ScrollListener
{
	public abstract void onScrolled(int scrollY, int oldScrollY);
	
	public abstract void onScrollingChanged(boolean isScrolling);
}
