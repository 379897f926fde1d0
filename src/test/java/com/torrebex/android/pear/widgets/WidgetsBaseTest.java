/*
 * Checks two custom widgets under Robolectric. GpsStatusView must load its title font from the
 * assets and show, hide and fill its signal dots by GPS state. TwoSpinnerPicker must take its
 * spinner ranges from XML attributes and clamp values set outside them.
 */
package com.torrebex.android.pear.widgets;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.torrebex.android.maccax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetsBaseTest {

	@Test
	public void gpsStatusViewLoadsTitleFontAndFillsDotsToLevel() {
		GpsStatusView view = new GpsStatusView(RuntimeEnvironment.getApplication());
		TextView title = (TextView) view.findViewById(R.id.gps_title);
		assertEquals(Typeface.createFromAsset(RuntimeEnvironment.getApplication().getAssets(),
				"fonts/Avenir-Heavy.ttf"), title.getTypeface());

		ImageView dot2 = (ImageView) view.findViewById(R.id.gps_dot_2);
		ImageView dot3 = (ImageView) view.findViewById(R.id.gps_dot_3);
		// Before any state is set, the third dot is hidden.
		assertEquals(View.INVISIBLE, dot3.getVisibility());
		// An OK signal shows the third dot but fills the dots only up to the second.
		view.setGpsState(GpsSignalState.GPS_STATE_OK);
		assertEquals(View.VISIBLE, dot3.getVisibility());
		assertEquals(drawable(R.drawable.gps_dot_filled), dot2.getDrawable().getConstantState());
		assertEquals(drawable(R.drawable.gps_dot_empty), dot3.getDrawable().getConstantState());
		view.setGpsState(GpsSignalState.GPS_STATE_OFF);
		assertEquals(View.INVISIBLE, dot3.getVisibility());
	}

	/**
	 * Drawables loaded separately are different objects, so they are compared by their shared
	 * constant state.
	 */
	private static Drawable.ConstantState drawable(int id) {
		return RuntimeEnvironment.getApplication().getDrawable(id).getConstantState();
	}

	@Test
	public void twoSpinnerPickerTakesRangesFromPinnedAttributes() {
		// The attribute set gives a major range of 30 to 250 and a minor maximum of 9.
		TwoSpinnerPicker picker = new TwoSpinnerPicker(RuntimeEnvironment.getApplication(),
				Robolectric.buildAttributeSet()
						.addAttribute(R.attr.majorMin, "30")
						.addAttribute(R.attr.majorMax, "250")
						.addAttribute(R.attr.minorMax, "9")
						.build());
		assertEquals(30, picker.majorPicker.getMinValue());
		assertEquals(250, picker.majorPicker.getMaxValue());
		// Values above the ranges clamp to their maxima: 300 becomes 250 and 12 becomes 9.
		picker.setValues(300, 12, null);
		assertEquals(250, picker.getMajorValue());
		assertEquals(9, picker.getMinorValue());
		// A value below the major minimum clamps to 30.
		picker.setValues(10, 3, null);
		assertEquals(30, picker.getMajorValue());
	}
}
