/*
 * Click handler that opens the pairing screen; the fragment's activity must be a HomeActivity, or
 * the cast throws.
 */
package com.torrebex.android.pear;

import android.view.View;

final class GetStartedClickListener implements View.OnClickListener {

	private GetStartedFragment fragment;
	
	GetStartedClickListener(GetStartedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		((HomeActivity) fragment.getActivity()).showPairingScreen();
	}
}
