/*
 * Lets the keyboard's Go action submit signup. Only for IME_ACTION_GO with a valid form does it
 * hide the keyboard, submit, and return true to consume the event; otherwise it returns false and
 * the default handling runs.
 */
package com.torrebex.android.pear;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SignupEditorActionListener implements TextView.OnEditorActionListener {

	SignupEditorActionListener(SignupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if ((actionId == EditorInfo.IME_ACTION_GO) && fragment.isFormValid()) {
			fragment.hideKeyboard(v);
			fragment.submitSignup();
			return true;
		} else {
			return false;
		}
	}

	private SignupFragment fragment;
}
