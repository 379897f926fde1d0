/*
 * Calls the fragment's updateSubmitState after every text change, so the submit state is
 * recomputed on each keystroke; the before and after callbacks do nothing.
 */
package com.torrebex.android.pear;

import android.text.Editable;
import android.text.TextWatcher;

final class SignupTextWatcher implements TextWatcher {

	SignupTextWatcher(SignupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		fragment.updateSubmitState();
	}

	private SignupFragment fragment;
}
