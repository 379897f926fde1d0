/*
 * Compound view that inflates a title and three dot images and shows GPS strength by how many dots
 * are filled. setGpsState turns a GpsSignalState into dot visibility and images.
 * setOnClickListener spreads one listener over the container and its children, so isPartOfView can
 * tell whether a clicked view belongs to this widget.
 */
package com.torrebex.android.pear.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torrebex.android.maccax.R;

public class GpsStatusView extends FrameLayout{
	
	/**
	 * Every constructor starts this at GPS_STATE_OFF, so a first setGpsState(GPS_STATE_OFF) does
	 * nothing.
	 */
	private GpsSignalState state;
	private TextView titleView;
	private ImageView dot1View, dot2View, dot3View;

	public GpsStatusView(Context context) {
		super(context);
		state = GpsSignalState.GPS_STATE_OFF;
		initViews(context);
	}

	public GpsStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		state = GpsSignalState.GPS_STATE_OFF;
		initViews(context);
	}

	public GpsStatusView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		state = GpsSignalState.GPS_STATE_OFF;
		initViews(context);
	}

	private void initViews(Context context){
		View rowView = LayoutInflater.from(context).inflate(
                R.layout.gps_status_view, this, true);
		titleView = (TextView)rowView.findViewById(R.id.gps_title);
		dot1View = (ImageView)rowView.findViewById(R.id.gps_dot_1);
		dot2View = (ImageView)rowView.findViewById(R.id.gps_dot_2);
		dot3View = (ImageView)rowView.findViewById(R.id.gps_dot_3);
	}
	
	@Override
	public void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(l);
		// The child fields stay null until initViews runs, so a call made earlier reaches only
		// this container.
		if (titleView != null)
			titleView.setOnClickListener(l);
		if (dot1View != null)
			dot1View.setOnClickListener(l);
		if (dot2View != null)
			dot2View.setOnClickListener(l);
		if (dot3View != null)
			dot3View.setOnClickListener(l);
	}
	
	public final boolean isPartOfView(View view){
		return view == this || view == titleView || view == dot1View || view == dot2View || view == dot3View;
	}
	
	public final void setGpsState(GpsSignalState newState){
		// A repeat call with the same state returns without touching the views.
		if (state != newState){
			state = newState;
			// OFF hides all dots; WORTHLESS, also level 0, shows three empty ones.
			if (state == GpsSignalState.GPS_STATE_OFF){
				dot1View.setVisibility(View.INVISIBLE);
				dot2View.setVisibility(View.INVISIBLE);
				dot3View.setVisibility(View.INVISIBLE);
			}
			else{
				dot1View.setVisibility(View.VISIBLE);
				dot2View.setVisibility(View.VISIBLE);
				dot3View.setVisibility(View.VISIBLE);
				// Dot n is filled when level is at least n: WEAK (1) fills one, OK (2) two, FULL
				// (3) all three.
				dot1View.setImageResource(state.level > 0 ? R.drawable.gps_dot_filled : R.drawable.gps_dot_empty);
				dot2View.setImageResource(state.level >= 2 ? R.drawable.gps_dot_filled : R.drawable.gps_dot_empty);
				dot3View.setImageResource(state.level == 3 ? R.drawable.gps_dot_filled : R.drawable.gps_dot_empty);
			}
		}
	}

}
