/*
 * Display modes for a history session; copyValues returns a cloned array of the constants.
 */
package com.torrebex.android.pear;

enum ViewMode
{
	NONE,
	SUMMARY, GRAPH, MAP;
	
	public static ViewMode[] copyValues()
	{
		return (ViewMode[]) values().clone();
	}
}
