/*
 * Forwards a selected height to the biometrics fragment as major and minor values, and drops the
 * selection when the fragment has no activity.
 */
package com.torrebex.android.pear;

final class ValuePickerListener implements HeightSelectionListener {

	ValuePickerListener(UserBiometricsFragment userBiometricsFragment) {
		this.fragment = userBiometricsFragment;
	}

	@Override
	public final void onHeightSelected(int newMajor, int newMinor) {
		if (fragment.getActivity() != null) {
			fragment.setHeight(newMajor, newMinor);
		}
	}

	private UserBiometricsFragment fragment;
}
