// Stand-in for the sectioned ("merge") list adapter library that the app was built with (obfuscated
// name), which no registry serves. It joins single views and list adapters into one list, in the
// order they are added: a(View) adds a row that can't be clicked, a(View, enabled) one that can be,
// a(ListAdapter) all rows of an adapter, whose changes it passes on to the list.
package com.a.a.a;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class a_2 extends BaseAdapter {

	private final List<Object> pieces = new ArrayList<Object>();
	private final List<Boolean> enabledViews = new ArrayList<Boolean>();

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			notifyDataSetChanged();
		}

		@Override
		public void onInvalidated() {
			notifyDataSetInvalidated();
		}
	};

	public void a(View view) {
		a(view, false);
	}

	public void a(View view, boolean enabled) {
		pieces.add(view);
		enabledViews.add(enabled);
		notifyDataSetChanged();
	}

	public void a(ListAdapter adapter) {
		pieces.add(adapter);
		enabledViews.add(null);
		adapter.registerDataSetObserver(observer);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count = 0;
		for (Object piece : pieces) {
			count += piece instanceof ListAdapter ? ((ListAdapter) piece).getCount() : 1;
		}
		return count;
	}

	/** The index of the piece holding the row; position[0] becomes the row within that piece. */
	private int find(int[] position) {
		for (int i = 0; i < pieces.size(); i++) {
			Object piece = pieces.get(i);
			int size = piece instanceof ListAdapter ? ((ListAdapter) piece).getCount() : 1;
			if (position[0] < size) {
				return i;
			}
			position[0] -= size;
		}
		throw new IndexOutOfBoundsException();
	}

	@Override
	public Object getItem(int position) {
		int[] row = {position};
		Object piece = pieces.get(find(row));
		return piece instanceof ListAdapter ? ((ListAdapter) piece).getItem(row[0]) : piece;
	}

	@Override
	public long getItemId(int position) {
		int[] row = {position};
		Object piece = pieces.get(find(row));
		return piece instanceof ListAdapter ? ((ListAdapter) piece).getItemId(row[0]) : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int[] row = {position};
		Object piece = pieces.get(find(row));
		return piece instanceof ListAdapter
				? ((ListAdapter) piece).getView(row[0], convertView, parent) : (View) piece;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		int[] row = {position};
		int i = find(row);
		Object piece = pieces.get(i);
		return piece instanceof ListAdapter ? ((ListAdapter) piece).isEnabled(row[0]) : enabledViews.get(i);
	}

	/** Single views are never recycled; each adapter's row types follow those of the adapters before it. */
	@Override
	public int getItemViewType(int position) {
		int[] row = {position};
		int i = find(row);
		Object piece = pieces.get(i);
		if (!(piece instanceof ListAdapter)) {
			return IGNORE_ITEM_VIEW_TYPE;
		}
		int type = ((ListAdapter) piece).getItemViewType(row[0]);
		return type < 0 ? type : type + typesBefore(i);
	}

	@Override
	public int getViewTypeCount() {
		return Math.max(1, typesBefore(pieces.size()));
	}

	private int typesBefore(int end) {
		int types = 0;
		for (int i = 0; i < end; i++) {
			if (pieces.get(i) instanceof ListAdapter) {
				types += ((ListAdapter) pieces.get(i)).getViewTypeCount();
			}
		}
		return types;
	}
}
