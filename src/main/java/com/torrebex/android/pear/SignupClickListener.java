/*
 * On a click, hides the keyboard for the clicked view and then submits the signup form; the form's
 * validity is not checked here.
 */
package com.torrebex.android.pear;

import android.view.View;

final class SignupClickListener implements View.OnClickListener {

	SignupClickListener(SignupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.hideKeyboard(v);
		fragment.submitSignup();
	}

	private SignupFragment fragment;
}
