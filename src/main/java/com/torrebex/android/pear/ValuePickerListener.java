package com.torrebex.android.pear;

final class ValuePickerListener implements ValuesChangeListener {

	ValuePickerListener(UserBiometricsFragment userBiometricsFragment) {
		this.fragment = userBiometricsFragment;
	}

	@Override
	public final void onValuesChanged(int newMajor, int newMinor) {
		// Ignores changes that arrive after the fragment is detached.
		if (fragment.getActivity() != null) {
			fragment.onHeightChanged(newMajor, newMinor);
		}
	}

	private UserBiometricsFragment fragment;
}
