/*
 * A paged list of tests, made of a ListView over the shared items list with a "NO TESTS" label
 * stacked in the same frame. reset empties the items and leaves one ReportHook row. appendItems
 * removes a trailing ReportHook, adds the new page, and adds a fresh ReportHook only when the page
 * came back full. The next page is requested through onSelectionChanged, the SelectionListener
 * callback passed to the adapter, which asks the PageLoader for the current page and then advances
 * the counter. Row taps go through ItemClickListener to the DataReadyListener.
 */
package com.sysabex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sysabex.prefs.ResourceUtils;
import com.sysabex.sdk.ReportHook;
import com.sysabex.sdk.editor.list.ItemListAdapter;
import com.sysabex.sdk.editor.list.SelectionListener;
import com.sysabex.sdk.model.Status;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public final class TestListView extends FrameLayout implements SelectionListener {

	private ListView listView;
	private ItemListAdapter adapter;
	private TextView emptyView;
	/**
	 * A raw list shared with the adapter and ItemClickListener; it holds the loaded items, with
	 * ReportHook entries serving as loading rows.
	 */
	ArrayList items;
	private Status project;
	/**
	 * The number of the next page to request; it rises by one with each request and reset sets it
	 * back to 0.
	 */
	private int page = 0;
	private PageLoader pageLoader;
	DataReadyListener listener;
	private Drawable divider = new DividerDrawable(this);

	public TestListView(Context context, Status project, PageLoader pageLoader, DataReadyListener listener) {
		super(context);
		this.project = project;
		this.pageLoader = pageLoader;
		this.listener = listener;
		items = new ArrayList();
		adapter = new ItemListAdapter(getContext(), items, this);
		listView = new ListView(getContext());
		listView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		listView.setFadingEdgeLength(0);
		listView.setAdapter(adapter);
		listView.setDivider(divider);
		// The divider height is given in pixels, not dp.
		listView.setDividerHeight(2);
		listView.setOnItemClickListener(new ItemClickListener(this));
		addView(listView);
		emptyView = new TextView(getContext());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		emptyView.setLayoutParams(params);
		emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
		emptyView.setVisibility(View.GONE);
		emptyView.setText("NO TESTS");
		emptyView.setTextColor(Color.rgb(0x8d, 0x8d, 0x8d));
		emptyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		emptyView.setPadding(0, ResourceUtils.dpToPx(10.0F, getContext()), 0, 0);
		emptyView.setBackgroundColor(Color.rgb(0xeb, 0xeb, 0xeb));
		addView(emptyView);
	}

	/**
	 * Restarts at page 0 with only a ReportHook in items, so the list shows its loading row and the
	 * label stays hidden until appendItems runs.
	 */
	public void reset() {
		page = 0;
		items.clear();
		items.add(new ReportHook());
		adapter.clearSelection();
		adapter.notifyDataSetChanged();
		emptyView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	@SuppressWarnings("unchecked")
	public void appendItems(List list, int pageSize) {
		// For example, with pageSize 20 and items holding 20 tests plus a ReportHook, a list of 20
		// replaces the ReportHook with the 20 tests and adds a new one, while a list of 7 adds no
		// new one, so no loading row remains; a null list only removes the ReportHook.
		int index = items.size() - 1;
		if (index >= 0 && items.get(index) instanceof ReportHook) {
			items.remove(index);
		}
		if (list != null) {
			items.addAll(list);
			if (list.size() == pageSize) {
				items.add(new ReportHook());
			}
		}
		adapter.notifyDataSetChanged();
		// The empty label shows only when nothing is left, for example after reset followed by an
		// empty or null page.
		if (items == null || items.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onSelectionChanged() {
		try {
			if (pageLoader != null) {
				Log.i("PAGE!!!!!!!!!!!!!", page + "");
				// page++ passes the current value and then increments it, so the first request
				// after reset asks for page 0; the counter has already advanced even if the loader
				// throws, because the exception is caught and printed here.
				pageLoader.onPageRequested(this, page++, project);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

}
