/*
 * Supplies rows for a list holding test cases and report-hook entries. Test case rows show title,
 * code and a priority label with its color, reusing a recycled header view when one is passed in.
 * Report-hook rows are always a fresh loading view, and rendering one records its position as
 * selected and fires the selection listener when that position differs from the stored one.
 * Selection state is therefore driven by getView calls, and clearSelection resets it.
 */
package com.sysabex.sdk.editor.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sysabex.prefs.ResourceUtils;
import com.sysabex.sdk.ReportHook;
import com.sysabex.sdk.model.TestCase;
import com.sysabex.sdk.ui.LoadingView;
import com.sysabex.sdk.ui.TestHeaderView;

import java.util.ArrayList;

public final class ItemListAdapter extends BaseAdapter {
	
	/**
	 * -1 means no selected row; e.g. at -1, rendering a report-hook row at position 5 stores 5 and
	 * fires the listener once, and later renders of position 5 do not fire it again.
	 */
	private int selectedPosition = -1;
	private Context context;
	private ArrayList items;
	private SelectionListener selectionListener;
	
	public ItemListAdapter(Context context, ArrayList items, SelectionListener listener) {
		
		this.context = context;
		this.items = items;
		selectionListener = listener;
	}
	
	public final int getCount() {
		
		return items.size();
	}

	public final Object getItem(int position) {
		
		return items.get(position);
	}

	public final long getItemId(int position) {
		
		return position;
	}

	public final View getView(int position, View view, ViewGroup parent) {
		
		View result;
    	
    	if(items.get(position) instanceof ReportHook) {
    		
    		if(selectedPosition == position) {
    			
    			LoadingView loadingView = new LoadingView(context);
    			result = loadingView;
    		}
    		else {
    			
    			selectedPosition = position;
    			if(selectionListener != null) {
    				
    				selectionListener.onSelectionChanged();
    			}
    			LoadingView loadingView = new LoadingView(context);
    			result = loadingView;
    		}
    	}
    	else {
    		
    		TestHeaderView headerView;
        	if(view == null || !(view instanceof TestHeaderView)) {
        		
        		headerView = new TestHeaderView(context);
        		result = headerView;
        	} else {
        		
        		headerView = (TestHeaderView)view;
        		result = headerView;
        	}
            
    		// Every element that is not a ReportHook is cast to TestCase, so any other type throws
    		// ClassCastException.
    		TestCase test = (TestCase)items.get(position);
    		headerView.setTitle(test.getTitle());
    		headerView.setSubtitle(test.getCode());
    		headerView.setStatus(ResourceUtils.getPriorityTitle(test.getPriority()), ResourceUtils.getPriorityColor(test.getPriority()));
    	}
    	
    	return result;
	}
	
	public final void clearSelection() {
		
		selectedPosition = -1;
	}
}
