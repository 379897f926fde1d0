/*
 * Ties the sign-up button to the agree control: checking it enables the button and unchecking it
 * disables the button, which is read from the fragment's field.
 */
package com.torrebex.android.pear;

import android.widget.CompoundButton;

final class TermsOfUseAgreeCheckListener implements CompoundButton.OnCheckedChangeListener {

	TermsOfUseAgreeCheckListener(TermsOfUseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		fragment.signUpButton.setEnabled(isChecked);
	}

	private TermsOfUseFragment fragment;
}
