/*
 * Passes the weight picker's major and minor values to the biometrics fragment, but only while the
 * fragment is attached to an activity.
 */
package com.torrebex.android.pear;

final class PickerValueListener implements WeightChangeListener {

	PickerValueListener(UserBiometricsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onValuesChanged(int newMajor, int newMinor) {
		if (fragment.getActivity() != null) {
			fragment.setWeight(newMajor, newMinor);
		}
	}

	private UserBiometricsFragment fragment;
}
