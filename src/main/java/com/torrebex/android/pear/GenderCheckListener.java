/*
 * Turns the radio group choice into a gender string on the biometrics fragment and saves it at
 * once. The female button gives "female"; any other checked id, including -1 after a clear, gives
 * "male".
 */
package com.torrebex.android.pear;

import android.widget.RadioGroup;

import com.torrebex.android.maccax.R;

final class GenderCheckListener implements RadioGroup.OnCheckedChangeListener {

	GenderCheckListener(UserBiometricsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		fragment.gender = (checkedId == R.id.female_radio_button) ? "female" : "male";
		fragment.saveGender();
	}

	private UserBiometricsFragment fragment;
}
