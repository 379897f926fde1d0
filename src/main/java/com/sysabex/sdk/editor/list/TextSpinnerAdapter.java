/*
 * Spinner adapter that shows each entry in the platform's simple spinner item layout at an 18dp
 * text size.
 */
package com.sysabex.sdk.editor.list;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public final class TextSpinnerAdapter extends ArrayAdapter {
	
	public TextSpinnerAdapter(Context context, int resource, List data) {
		
		super(context, android.R.layout.simple_spinner_item, data);
	}
	
	public final View getView(int position, View view, ViewGroup parent) {
		
        TextView label = (TextView)super.getView(position, view, parent);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

        // text color is set after the first layout pass
        label.getViewTreeObserver().addOnGlobalLayoutListener(new TextLayoutListener(this, label));
        return label;
    }
}
