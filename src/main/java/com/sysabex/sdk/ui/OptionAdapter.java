/*
 * An adapter that draws each item in the platform's spinner dropdown row layout, which shows the
 * item's toString text. getView enlarges each row's text and attaches a layout listener that later
 * widens the row and recolours it to black on white.
 */
package com.sysabex.sdk.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public final class OptionAdapter extends ArrayAdapter {

    public OptionAdapter(OptionListView owner, Context context, List items) {
        super(context, android.R.layout.simple_spinner_dropdown_item, items);
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on the platform dropdown row being a TextView.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        // A new listener is added on every call, recycled rows included. Each one removes itself
        // after its first layout, so listeners do not pile up.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ItemLayoutListener(this, view));
        return view;
    }
}
