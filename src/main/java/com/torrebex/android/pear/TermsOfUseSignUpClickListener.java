/*
 * A click on the terms sign-up button tells the hosting activity, cast to HomeActivity, to show
 * the workout screen.
 */
package com.torrebex.android.pear;

import android.view.View;

final class TermsOfUseSignUpClickListener implements View.OnClickListener {

	TermsOfUseSignUpClickListener(TermsOfUseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		((HomeActivity) fragment.getActivity()).showWorkoutScreen();
	}

	private TermsOfUseFragment fragment;
}
