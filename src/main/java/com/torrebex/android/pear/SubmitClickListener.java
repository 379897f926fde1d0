/*
 * Each click on the bound view calls the fragment's submitBiometrics, with no checks in between.
 */
package com.torrebex.android.pear;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {

	SubmitClickListener(UserBiometricsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.submitBiometrics();
	}

	private UserBiometricsFragment fragment;
}
