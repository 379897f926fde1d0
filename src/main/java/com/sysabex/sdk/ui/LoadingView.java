/*
 * Fixed text view showing "LOADING..." in grey 24dp type, centered horizontally on the shared
 * background color with 15dp above and below; the caps come from upper-casing "Loading..." at run
 * time.
 */
package com.sysabex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.sysabex.prefs.ResourceUtils;

public final class LoadingView extends TextView {

	private boolean shown = false;
	
	public LoadingView(Context context) {
		super(context);
		
		this.setBackgroundColor(ResourceUtils.getBackgroundColor());
        this.setTextColor(Color.rgb(141,141,141));
		this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		this.setText("Loading...".toUpperCase());
		int pad = ResourceUtils.dpToPxFloat(15.0f,getContext());
		this.setPadding(0, pad,0, pad);
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		
	}

	@Override
	public boolean isShown() {return false;}
	
}
